/*
 * Supplies the timesheet as an Observable of results, and accepts commands to refresh it or to
 * stop or resume one entry.
 */
package com.solrorex.keeping.ui.timesheet2

import com.solrorex.keeping.EntryId
import io.reactivex.Observable
import net.elrarix.Result

interface TimesheetProvider {
    val timesheet: Observable<Result<List<TimesheetEntry>>>

    fun stopOrResume(entryId: EntryId)

    fun refresh()
}
