/*
 * Exposes a stream of report states that refresh() asks to reload.
 */
package com.solrorex.keeping.reports

import io.reactivex.Observable

interface ReportSource {
    fun refresh()
    val report: Observable<ReportState>
}
