package com.solrorex.keeping.ui.editentry.hours

import com.nhaarman.triad.f_2
import io.reactivex.Observable

/**
 * View side of the hours field. The setters accept null, and textChanges emits plain strings.
 */
interface HoursDisplay : f_2 {

  fun disable()

  fun setHoursText(hoursText: String?)

  fun setParsedHoursText(parsedHoursText: String?)

  fun textChanges(): Observable<String>
}
