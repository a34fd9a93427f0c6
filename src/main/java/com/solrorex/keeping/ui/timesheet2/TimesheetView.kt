package com.solrorex.keeping.ui.timesheet2

import com.solrorex.keeping.EntryId
import com.nhaarman.triad.f_2
import io.reactivex.Observable
import net.elrarix.Result

interface TimesheetView : f_2 {
    val refreshRequests: Observable<Unit>

    /**
     * Null is allowed. DayTimesheetView ignores it.
     */
    fun setEntries(entries: Result<List<TimesheetEntry>>?)

    val stopResumeClicks: Observable<EntryId>
}
