package com.solrorex.keeping.reports

/**
 * In ReportSourceImpl, Idle is emitted before every load's Loaded.
 */
sealed class ReportState {
    object Idle : ReportState()
    data class Loaded(val result: c.d.a.d_2<Report>) : ReportState()

    companion object {
        fun idle(): ReportState = Idle
        fun loaded(result: c.d.a.d_2<Report>): ReportState = Loaded(result)
    }
}
