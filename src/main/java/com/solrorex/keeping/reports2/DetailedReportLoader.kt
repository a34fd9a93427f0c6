/*
 * Loads a tasks report for a fixed organisation and user list over a date range and converts it
 * into the shared Report model, giving each entry its share of the largest entry's time.
 */
package com.solrorex.keeping.reports2

import net.elrarix.mapResult
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.Entry
import com.solrorex.keeping.reports2.data.model.ReportApi
import com.solrorex.keeping.reports2.data.model.TasksReport
import org.joda.time.LocalDate

class DetailedReportLoader(
    private val organisationId: Int,
    private val userIds: List<Int>,
    private val reportsService: ReportApi
) : ReportLoader2 {

    /**
     * The range's start and inclusive end go to fetchTasksReport as two separate dates, and
     * mapResult runs mapReport on the fetched TasksReport.
     */
    override fun load(range: ClosedRange<LocalDate>): io.reactivex.Observable<net.elrarix.Result<Report>> {
        return reportsService.fetchTasksReport(
            organisationId,
            range.start,
            range.endInclusive,
            userIds
        ).mapResult { mapReport(it) }
    }

    private fun mapReport(report: TasksReport): Report {
        return Report(
            report.totalTime,
            report.totalTimeText,
            report.entries.map {
                // The last argument divides this entry's seconds by the largest entry's seconds,
                // so entries of 30, 60 and 120 seconds give 0.25, 0.5 and 1.0.
                Entry(
                    it.id,
                    it.name,
                    null,
                    it.time,
                    it.timeText,
                    // Time relative to the entry with the most time
                    it.time.seconds.toDouble() / (report.entries.maxBy { it.time }?.time?.seconds?.toDouble() ?: 1.0)
                )
            }
        )
    }
}
