package com.solrorex.keeping.reports2

import net.elrarix.b
import net.elrarix.d_2
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.ReportEntry
import com.solrorex.keeping.reports2.data.model.PeriodsReport
import com.solrorex.keeping.reports2.data.model.ReportApi
import io.reactivex.Observable
import org.joda.time.LocalDate

/**
 * Loads the periods report for a fixed organisation and user list. The range ends go out as from
 * and till, and till is inclusive.
 */
class PeriodsReportSource(
    private val organisationId: Int,
    private val userIds: List<Int>,
    private val reportsService: ReportApi,
) : ReportLoader2 {

    override fun load(range: ClosedRange<LocalDate>): Observable<d_2<Report>> {
        return reportsService.fetchPeriodsReport(
            organisationId = organisationId,
            from = range.start,
            till = range.endInclusive,
            users = userIds,
        ).b { it.toReport() }
    }

    private fun PeriodsReport.toReport(): Report {
        return Report(
            totalTime = totalTime,
            totalTimeText = totalTimeText,
            entries = entries.map {
                // The label is from and till joined by " - ", and billedTimeText holds
                // dateRangeDescription here. fraction scales against the longest entry, so 3600 of
                // 14400 seconds gives 0.25.
                ReportEntry(
                    primaryText = "${it.from} - ${it.till}",
                    secondaryText = it.description,
                    billedTimeText = it.dateRangeDescription,
                    timeDuration = it.time,
                    timeText = it.timeText,
                    fraction = it.time.seconds / (entries.maxByOrNull { it.time }?.time?.seconds?.toDouble() ?: 1.0),
                )
            },
        )
    }
}
