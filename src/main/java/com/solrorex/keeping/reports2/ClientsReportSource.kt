/*
 * Loads the clients report for one organisation and a fixed set of users over a requested date
 * range, and converts it into the shared Report model with no subtitle.
 */
package com.solrorex.keeping.reports2

import net.elrarix.mapResult
import net.elrarix.Result
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.Entry
import com.solrorex.keeping.reports2.data.model.ClientsReport
import com.solrorex.keeping.reports2.data.model.ReportApi
import io.reactivex.Observable
import org.joda.time.LocalDate

class ClientsReportSource(
    private val organisationId: Int,
    private val userIds: List<Int>,
    private val reportsService: ReportApi,
) : ReportLoader2 {

    /**
     * The range's start and endInclusive become from and till, and mapResult is given the
     * conversion to apply to the report inside the Result.
     */
    override fun load(range: ClosedRange<LocalDate>): Observable<Result<Report>> {
        return reportsService.fetchClientsReport(
            workspaceId = organisationId,
            from = range.start,
            till = range.endInclusive,
            userIds = userIds,
        ).mapResult { it.toReport() }
    }

    private fun ClientsReport.toReport(): Report {
        return Report(
            totalTime = totalTime,
            totalTimeText = totalTimeText,
            entries = entries.map {
                Entry(
                    id = it.id,
                    title = it.name,
                    subtitle = null,
                    time = it.time,
                    timeText = it.timeText,
                    ratio = it.time.seconds / (entries.maxByOrNull { it.time }?.time?.seconds?.toDouble() ?: 1.0),
                )
            },
        )
    }
}
