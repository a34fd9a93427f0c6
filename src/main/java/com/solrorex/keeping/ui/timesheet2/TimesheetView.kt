/*
 * Defines the container a presenter drives: results go in through setEntries, and refresh requests
 * and stop/resume clicks come out as Observables.
 */
package com.solrorex.keeping.ui.timesheet2

import com.solrorex.keeping.EntryId
import com.nhaarman.triad.Container
import io.reactivex.Observable
import net.elrarix.Result

interface TimesheetView : Container {
    val refreshRequests: Observable<Unit>

    fun setEntries(entries: Result<List<TimesheetEntry>>?)

    val stopResumeClicks: Observable<EntryId>
}
