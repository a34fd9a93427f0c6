/*
 * Binds a fixed organisation, user list and report type so that report sources can be made for any
 * date range.
 */
package com.solrorex.keeping.reports

import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.reports2.DefaultReportLoader
import com.solrorex.keeping.reports2.ReportRequestData
import com.solrorex.keeping.reports2.data.model.ReportApi
import org.joda.time.LocalDate

class RangedReportSourceFactoryImpl(
    private val organisation: Organisation,
    private val userIds: List<Int>,
    private val reportType: ReportType,
    private val reportsService: ReportApi
) : RangedReportSourceFactory {

    /**
     * Each call builds a new ReportSourceImpl with its own request and a new DefaultReportLoader
     * over the shared ReportApi, so sources for different ranges share no loading state.
     */
    override fun create(range: ClosedRange<LocalDate>): ReportSource {
        return ReportSourceImpl(
            reportRequest = ReportRequestData(
                organisation = organisation,
                userIds = userIds,
                reportType = reportType,
                range = range,
            ),
            reportProvider = DefaultReportLoader(
                reportsService = reportsService
            )
        )
    }

}
