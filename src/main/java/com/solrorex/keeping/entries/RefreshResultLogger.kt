package com.solrorex.keeping.entries

import app.log.GlobalLogger
import com.solrorex.keeping.timesheet.api.RawEntry
import f.b.v.f_2

/**
 * For c.d.a.d_2.b_2 results only the simple class name of result.a() is logged; any other result
 * is logged whole.
 */
internal object RefreshResultLogger : f_2<c.d.a.d_2<List<RawEntry>>> {
    override fun a(result: c.d.a.d_2<List<RawEntry>>) {
        if (result is c.d.a.d_2.b_2) {
            GlobalLogger.current?.verbose {
                "Refresh timesheet result: ${result.a().javaClass.simpleName}"
            }
        } else {
            GlobalLogger.current?.verbose { "Refresh timesheet result: $result" }
        }
    }
}
