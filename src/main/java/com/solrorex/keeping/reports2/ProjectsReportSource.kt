/*
 * Loads the projects report for one organisation and set of users over a date range, and maps each
 * project to a report entry with the client name as subtitle.
 */
package com.solrorex.keeping.reports2

import net.elrarix.mapResult
import net.elrarix.Result
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.Entry
import com.solrorex.keeping.reports2.data.model.ProjectsReport
import com.solrorex.keeping.reports2.data.model.ReportApi
import io.reactivex.Observable
import org.joda.time.LocalDate

class ProjectsReportSource(
    private val organisationId: Int,
    private val userIds: List<Int>,
    private val reportsService: ReportApi,
) : ReportLoader2 {

    override fun load(range: ClosedRange<LocalDate>): Observable<Result<Report>> {
        // Only the range changes per call, because the organisation and users are fixed when the
        // source is built.
        return reportsService.fetchProjectsReport(
            workspaceId = organisationId,
            from = range.start,
            till = range.endInclusive,
            userIds = userIds,
        ).mapResult { it.toReport() }
    }

    private fun ProjectsReport.toReport(): Report {
        return Report(
            totalTime = totalTime,
            totalTimeText = totalTimeText,
            entries = entries.map {
                Entry(
                    id = it.id,
                    title = it.name,
                    subtitle = it.clientName,
                    time = it.time,
                    timeText = it.timeText,
                    ratio = it.time.seconds / (entries.maxByOrNull { it.time }?.time?.seconds?.toDouble() ?: 1.0),
                )
            },
        )
    }
}
