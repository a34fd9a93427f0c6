/*
 * Loads the periods report for one organisation and set of users over a date range, and turns each
 * period into a generic report entry with its date range description as subtitle.
 */
package com.solrorex.keeping.reports2

import net.elrarix.mapResult
import net.elrarix.Result
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.Entry
import com.solrorex.keeping.reports2.data.model.PeriodsReport
import com.solrorex.keeping.reports2.data.model.ReportApi
import io.reactivex.Observable
import org.joda.time.LocalDate

class PeriodsReportSource(
    private val organisationId: Int,
    private val userIds: List<Int>,
    private val reportsService: ReportApi,
) : ReportLoader2 {

    override fun load(range: ClosedRange<LocalDate>): Observable<Result<Report>> {
        return reportsService.fetchPeriodsReport(
            workspaceId = organisationId,
            from = range.start,
            till = range.endInclusive,
            userIds = userIds,
        ).mapResult { it.toReport() }
    }

    private fun PeriodsReport.toReport(): Report {
        return Report(
            totalTime = totalTime,
            totalTimeText = totalTimeText,
            entries = entries.map {
                Entry(
                    id = "${it.from} - ${it.till}",
                    title = it.description,
                    subtitle = it.dateRangeDescription,
                    time = it.time,
                    timeText = it.timeText,
                    ratio = it.time.seconds / (entries.maxByOrNull { it.time }?.time?.seconds?.toDouble() ?: 1.0),
                )
            },
        )
    }
}
