/*
 * Builds the PDF and spreadsheet export URLs for a report from the organisation's subdomain URL, a
 * path segment for each report type and one shared query string. getDownloadLinks maps the type to
 * its path. buildLinks then calls the two URL builders and parses their results into Uri values.
 * appendQueryParams writes the filters and web auth values that both URLs share.
 */
package com.solrorex.keeping.reports2

import android.net.Uri
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.reports.ReportType
import com.solrorex.keeping.web.WebAuthCode
import org.joda.time.LocalDate

class DownloadLinksBuilder : DownloadLinksProvider {

    private fun buildPdfUrl(
        organisation: Organisation,
        userIds: List<Int>,
        range: ClosedRange<LocalDate>,
        reportPath: String,
        webAuthCode: WebAuthCode,
    ): String {
        return buildString {
            append(organisation.subdomainUrl)
            append("/reports/export-document/")
            append(reportPath)
            append("?")

            appendQueryParams(this, userIds, range, webAuthCode)

            // export_type comes last and closes the query, using up the & that appendQueryParams
            // leaves behind.
            append("export_type=pdf")
        }
    }

    private fun buildSpreadsheetUrl(
        organisation: Organisation,
        userIds: List<Int>,
        range: ClosedRange<LocalDate>,
        reportPath: String,
        webAuthCode: WebAuthCode,
    ): String {
        return buildString {
            append(organisation.subdomainUrl)
            append("/reports/export-spreadsheet/")
            append(reportPath)
            append("?")

            appendQueryParams(this, userIds, range, webAuthCode)

            // Builds the same query as the PDF link and differs only in the export-spreadsheet
            // prefix and the xlsx type.
            append("export_type=xlsx")
        }
    }

    override fun getDownloadLinks(
        webAuthCode: WebAuthCode,
        organisation: Organisation,
        userIds: List<Int>,
        reportType: ReportType,
        range: ClosedRange<LocalDate>,
    ): DownloadReportLinks {
        return buildLinks(organisation, userIds, range, reportType.reportPath(), webAuthCode)
    }

    /**
     * These segments match the Retrofit endpoint paths, and Team maps to users-report.
     */
    private fun ReportType.reportPath(): String {
        return when (this) {
            ReportType.Team -> "users-report"
            ReportType.Projects -> "projects-report"
            ReportType.Periods -> "periods-report"
            ReportType.Tasks -> "tasks-report"
            ReportType.Clients -> "clients-report"
        }
    }

    private fun buildLinks(
        organisation: Organisation,
        userIds: List<Int>,
        range: ClosedRange<LocalDate>,
        reportPath: String,
        webAuthCode: WebAuthCode,
    ): DownloadReportLinks {
        return DownloadReportLinks(
            pdfLink = Uri.parse(buildPdfUrl(organisation, userIds, range, reportPath, webAuthCode)),
            xlsLink = Uri.parse(buildSpreadsheetUrl(organisation, userIds, range, reportPath, webAuthCode)),
        )
    }

    /**
     * Each parameter, the last one included, is followed by &, so callers must append one more
     * parameter afterwards, as export_type is. Users appear only when the list is non-empty,
     * joined by commas, so ids 3 and 7 give users=3,7&. Both range ends are formatted as
     * yyyy-MM-dd.
     */
    private fun appendQueryParams(
        builder: StringBuilder,
        userIds: List<Int>,
        range: ClosedRange<LocalDate>,
        webAuthCode: WebAuthCode,
    ) {
        if (userIds.isNotEmpty()) {
            builder.append("users=")
            builder.append(userIds.joinToString(",") { "$it" })
            builder.append("&")
        }
        builder.append("from=")
        builder.append(range.start.toString("yyyy-MM-dd"))
        builder.append("&")
        builder.append("till=")
        builder.append(range.endInclusive.toString("yyyy-MM-dd"))
        builder.append("&")
        builder.append("web_auth_code=")
        builder.append(webAuthCode.webAuthCode)
        builder.append("&")
        builder.append("web_auth_id=")
        builder.append(webAuthCode.webAuthId)
        builder.append("&")
    }
}
