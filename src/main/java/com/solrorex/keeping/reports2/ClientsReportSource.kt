package com.solrorex.keeping.reports2

import net.elrarix.b
import net.elrarix.d_2
import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.ReportEntry
import com.solrorex.keeping.reports2.data.model.ClientsReport
import com.solrorex.keeping.reports2.data.model.ReportApi
import io.reactivex.Observable
import org.joda.time.LocalDate

/**
 * Loads the clients report for a fixed organisation and user list. Each load passes the range ends
 * as from and till, and till is inclusive.
 */
class ClientsReportSource(
    private val organisationId: Int,
    private val userIds: List<Int>,
    private val reportsService: ReportApi,
) : ReportLoader2 {

    override fun load(range: ClosedRange<LocalDate>): Observable<d_2<Report>> {
        return reportsService.fetchClientsReport(
            organisationId = organisationId,
            from = range.start,
            till = range.endInclusive,
            users = userIds,
        ).b { it.toReport() }
    }

    private fun ClientsReport.toReport(): Report {
        return Report(
            totalTime = totalTime,
            totalTimeText = totalTimeText,
            entries = entries.map {
                // Clients carry no billed time, so that slot stays null. fraction is the entry's
                // seconds over the largest entry's seconds: 1800 and 7200 give 0.25 and 1.0.
                ReportEntry(
                    primaryText = it.id,
                    secondaryText = it.name,
                    billedTimeText = null,
                    timeDuration = it.time,
                    timeText = it.timeText,
                    fraction = it.time.seconds / (entries.maxByOrNull { it.time }?.time?.seconds?.toDouble() ?: 1.0),
                )
            },
        )
    }
}
