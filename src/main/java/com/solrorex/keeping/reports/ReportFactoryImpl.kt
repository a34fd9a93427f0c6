/*
 * Implements ReportFactory by passing its ReportApi and WebAuthCodeInteractor into the objects it
 * builds; those two fields are all it holds.
 */
package com.solrorex.keeping.reports

import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.reports2.DownloadLinksBuilder
import com.solrorex.keeping.reports2.ReportRequestData
import com.solrorex.keeping.reports2.ReportUriBuilder
import com.solrorex.keeping.reports2.data.model.ReportApi
import com.solrorex.keeping.web.WebAuthCodeInteractor
import org.joda.time.LocalDate

class ReportFactoryImpl(
    private val reportsService: ReportApi,
    private val webAuthCodeInteractor: WebAuthCodeInteractor
) : ReportFactory {

    /**
     * The range is left open here; the returned factory takes it on each create call.
     */
    override fun createFactory(
        organisation: Organisation,
        userIds: List<Int>,
        reportType: ReportType
    ): RangedReportSourceFactory =
        RangedReportSourceFactoryImpl(
            organisation = organisation,
            userIds = userIds,
            reportType = reportType,
            reportsService = reportsService
        )

    /**
     * Unlike createFactory, the range is fixed at once, and a fresh URI builder and download link
     * builder are made on every call.
     */
    override fun createReportUrls(
        organisation: Organisation,
        userIds: List<Int>,
        reportType: ReportType,
        range: ClosedRange<LocalDate>
    ): ReportUrlsSource {
        return ReportUrlsSourceImpl(
            request = ReportRequestData(
                organisation = organisation,
                userIds = userIds,
                reportType = reportType,
                range = range,
            ),
            authCodeInteractor = webAuthCodeInteractor,
            viewReportUrlCreator = ReportUriBuilder(),
            downloadReportUrlCreator = DownloadLinksBuilder()
        )
    }


}
