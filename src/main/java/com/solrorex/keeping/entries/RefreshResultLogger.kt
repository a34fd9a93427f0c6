package com.solrorex.keeping.entries

import app.log.GlobalLogger
import com.solrorex.keeping.timesheet.api.RawEntry
import io.reactivex.functions.Consumer
import net.elrarix.Result

/**
 * For Result.Failure results only the simple class name of result.httpError is logged; any other result
 * is logged whole.
 */
internal object RefreshResultLogger : Consumer<Result<List<RawEntry>>> {
    override fun accept(result: Result<List<RawEntry>>) {
        if (result is Result.Failure) {
            GlobalLogger.current?.verbose {
                "Refresh timesheet result: ${result.httpError.javaClass.simpleName}"
            }
        } else {
            GlobalLogger.current?.verbose { "Refresh timesheet result: $result" }
        }
    }
}
