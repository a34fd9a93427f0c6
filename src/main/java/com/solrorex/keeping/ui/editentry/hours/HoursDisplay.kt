/*
 * Describes the hours input that presenters drive: disabling it, pushing raw and parsed text, and
 * streaming typed text.
 */
package com.solrorex.keeping.ui.editentry.hours

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface HoursDisplay : Container {

  fun disable()

  fun setHoursText(hoursText: String?)

  fun setParsedHoursText(parsedHoursText: String?)

  fun textChanges(): Observable<String>
}
