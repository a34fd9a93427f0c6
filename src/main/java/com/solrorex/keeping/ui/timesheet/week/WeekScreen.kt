/*
 * Contract between the week view and whatever drives it: click, selection and date-pick streams
 * flow out as Observables, while pager items, selected date, week start and break availability are
 * pushed in as properties.
 */
package com.solrorex.keeping.ui.timesheet.week

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.organisation.Settings
import com.nhaarman.triad.Container
import io.reactivex.Observable
import org.joda.time.LocalDate

interface WeekScreen : Container {

    val daySelections: Observable<LocalDate>

    val editEntryClicks: Observable<EntryId>

    val createBreakClicks: Observable<Unit>

    val createEntryClicks: Observable<Unit>

    var breaksEnabled: Boolean

    var firstDayOfWeek: Settings.FirstDayOfWeek

    var presenters: List<WeekItem>

    var selectedDate: LocalDate?

    fun collapseCalendar()
}
