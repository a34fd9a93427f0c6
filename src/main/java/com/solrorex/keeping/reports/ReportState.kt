/*
 * Models a report as either still loading (Idle) or finished with a Result of Report.
 */
package com.solrorex.keeping.reports

sealed class ReportState {
    object Idle : ReportState()
    data class Loaded(val result: net.elrarix.Result<Report>) : ReportState()

    companion object {
        fun idle(): ReportState = Idle
        fun loaded(result: net.elrarix.Result<Report>): ReportState = Loaded(result)
    }
}
