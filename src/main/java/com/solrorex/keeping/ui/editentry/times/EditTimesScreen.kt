/*
 * Contract between the times presenters and the view: picker results leave through two
 * observables, and the show, set and disable methods push display state in.
 */
package com.solrorex.keeping.ui.editentry.times

import com.nhaarman.triad.Container
import io.reactivex.Observable
import org.joda.time.LocalTime

interface EditTimesScreen : Container {

  val endTimeSelections: Observable<TimePickerResult>

  val startTimeSelections: Observable<TimePickerResult>

  fun disableTimeLayouts()

  fun showEndTime(time: LocalTime?, text: String?)

  fun showStartTime(startTime: LocalTime, text: String)

  fun setDurationText(text: String?)
}
