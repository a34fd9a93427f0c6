/*
 * Turns a web auth code into a report's view link and download links. The request fixes
 * organisation, users, type and range. The auth code is fetched first, then passed with those same
 * request fields to both the URI builder and the download link provider, and their outputs are
 * packed into ReportUrls.
 */
package com.solrorex.keeping.reports

import com.solrorex.keeping.reports2.DownloadLinksProvider
import net.elrarix.mapResult
import com.solrorex.keeping.reports2.ReportRequestData
import com.solrorex.keeping.reports2.ReportUriBuilder
import com.solrorex.keeping.web.WebAuthCodeInteractor

class ReportUrlsSourceImpl(
    private val request: ReportRequestData,
    private val authCodeInteractor: WebAuthCodeInteractor,
    private val viewReportUrlCreator: ReportUriBuilder,
    private val downloadReportUrlCreator: DownloadLinksProvider,
) : ReportUrlsSource {

    /**
     * A getter, not a stored value: each read calls fetchWebAuthCode again, so two reads give two
     * separate Singles.
     */
    override val reportUrls: io.reactivex.Single<net.elrarix.Result<ReportUrls>>
        get() = authCodeInteractor.fetchWebAuthCode().mapResult { webAuthCode ->
            val webUrl = viewReportUrlCreator.buildUri(
                webAuthCode = webAuthCode,
                organisation = request.organisation,
                userIds = request.userIds,
                type = request.reportType,
                range = request.range
            )
            val downloadLinks = downloadReportUrlCreator.getDownloadLinks(
                webAuthCode = webAuthCode,
                organisation = request.organisation,
                userIds = request.userIds,
                reportType = request.reportType,
                range = request.range
            )
            // The provider's xlsLink fills xslxUrl.
            ReportUrls(
                webUrl = webUrl,
                pdfUrl = downloadLinks.pdfLink,
                xslxUrl = downloadLinks.xlsLink,
            )
        }
}
