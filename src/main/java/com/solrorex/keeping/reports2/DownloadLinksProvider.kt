/*
 * Supplies PDF and spreadsheet download links for a report type, organisation, user filter and
 * date range.
 */
package com.solrorex.keeping.reports2

import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.reports.ReportType
import com.solrorex.keeping.web.WebAuthCode
import org.joda.time.LocalDate

interface DownloadLinksProvider {

    /**
     * webAuthCode carries the code and id that are written into the links.
     */
    fun getDownloadLinks(
        webAuthCode: WebAuthCode,
        organisation: Organisation,
        userIds: List<Int>,
        reportType: ReportType,
        range: ClosedRange<LocalDate>,
    ): DownloadReportLinks
}
