/*
 * Loads a team report for a fixed organisation and user list over a date range and converts it
 * into the shared Report model, giving each entry its share of the largest entry's time.
 */
package com.solrorex.keeping.reports2

import net.elrarix.mapResult
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.Entry
import com.solrorex.keeping.reports2.data.model.ReportApi
import com.solrorex.keeping.reports2.data.model.TeamReport
import org.joda.time.LocalDate

class SummaryReportLoader(
    private val organisationId: Int,
    private val userIds: List<Int>,
    private val reportsService: ReportApi
) : ReportLoader2 {

    /**
     * Works like DetailedReportLoader.load but calls fetchTeamReport, passing the range ends as
     * separate dates.
     */
    override fun load(range: ClosedRange<LocalDate>): io.reactivex.Observable<net.elrarix.Result<Report>> {
        return reportsService.fetchTeamReport(
            organisationId,
            range.start,
            range.endInclusive,
            userIds
        ).mapResult { mapReport(it) }
    }

    private fun mapReport(report: TeamReport): Report {
        return Report(
            report.totalTime,
            report.totalTimeText,
            report.entries.map {
                // If the largest time is zero seconds the divisor falls back to 1.0, so every
                // ratio is 0.0; times of 45 and 90 seconds give 0.5 and 1.0.
                Entry(
                    it.id,
                    it.name,
                    null,
                    it.time,
                    it.timeText,
                    // Time relative to the entry with the most time
                    it.time.seconds.toDouble() / (report.entries.maxBy { it.time }?.time?.seconds?.toDouble()?.takeIf { it > 0.0 } ?: 1.0)
                )
            }
        )
    }
}
