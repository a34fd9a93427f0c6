package com.solrorex.keeping.reports2

import net.elrarix.b
import net.elrarix.d_2
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.ReportEntry
import com.solrorex.keeping.reports2.data.model.ProjectsReport
import com.solrorex.keeping.reports2.data.model.ReportApi
import io.reactivex.Observable
import org.joda.time.LocalDate

/**
 * Loads the projects report for a fixed organisation and user list. The range ends go out as from
 * and till, and till is inclusive.
 */
class ProjectsReportSource(
    private val organisationId: Int,
    private val userIds: List<Int>,
    private val reportsService: ReportApi,
) : ReportLoader2 {

    override fun load(range: ClosedRange<LocalDate>): Observable<d_2<Report>> {
        return reportsService.fetchProjectsReport(
            organisationId = organisationId,
            from = range.start,
            till = range.endInclusive,
            users = userIds,
        ).b { it.toReport() }
    }

    private fun ProjectsReport.toReport(): Report {
        return Report(
            totalTime = totalTime,
            totalTimeText = totalTimeText,
            entries = entries.map {
                // billedTimeText shows the project's client name. fraction is seconds over the
                // longest entry's seconds, so the longest entry gets 1.0.
                ReportEntry(
                    primaryText = it.id,
                    secondaryText = it.name,
                    billedTimeText = it.clientName,
                    timeDuration = it.time,
                    timeText = it.timeText,
                    fraction = it.time.seconds / (entries.maxByOrNull { it.time }?.time?.seconds?.toDouble() ?: 1.0),
                )
            },
        )
    }
}
