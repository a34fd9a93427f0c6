/*
 * Picks the report source for the requested report type, builds it with the request's organisation
 * id and user ids, and loads the request's range from it.
 */
package com.solrorex.keeping.reports2

import net.elrarix.Result
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.ReportType
import com.solrorex.keeping.reports2.data.model.ReportApi
import io.reactivex.Observable

class DefaultReportLoader(
    private val reportsService: ReportApi,
) : ReportLoader {

    override fun load(reportRequest: ReportRequestData): Observable<Result<Report>> {
        // The when has no else branch, so it must cover every ReportType, and adding a type fails
        // to compile until it gets a source here. A new source is built on every call.
        return when (val reportType = reportRequest.reportType) {
            ReportType.Periods -> PeriodsReportSource(reportRequest.organisation.id, reportRequest.userIds, reportsService)
            ReportType.Projects -> ProjectsReportSource(reportRequest.organisation.id, reportRequest.userIds, reportsService)
            ReportType.Team -> SummaryReportLoader(reportRequest.organisation.id, reportRequest.userIds, reportsService)
            ReportType.Tasks -> DetailedReportLoader(reportRequest.organisation.id, reportRequest.userIds, reportsService)
            ReportType.Clients -> ClientsReportSource(reportRequest.organisation.id, reportRequest.userIds, reportsService)
        }.load(reportRequest.range)
    }
}
