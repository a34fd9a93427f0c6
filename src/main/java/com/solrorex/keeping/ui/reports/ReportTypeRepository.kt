/*
 * Stores the selected report type and exposes it as a stream.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.reports.ReportType
import io.reactivex.Observable

internal interface ReportTypeRepository {
    val selectedReportType: Observable<ReportType>

    fun setReportType(type: ReportType)
}
