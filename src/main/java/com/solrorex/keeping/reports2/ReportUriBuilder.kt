/*
 * Builds the web address of a reports page from an organisation's base URL, the selected users, a
 * date range, web-auth credentials and a report type. buildUri runs the private steps on one
 * Uri.Builder in a fixed order: scheme and authority, the reports path, users, dates, credentials,
 * then the tab as fragment.
 */
package com.solrorex.keeping.reports2

import android.net.Uri
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.reports.ReportType
import com.solrorex.keeping.web.WebAuthCode
import org.joda.time.LocalDate

class ReportUriBuilder {
    fun buildUri(
        webAuthCode: WebAuthCode,
        organisation: Organisation,
        userIds: List<Int>,
        type: ReportType,
        range: ClosedRange<LocalDate>
    ): Uri {
        val builder = Uri.Builder()

        applyBaseUrl(builder, organisation.subdomainUrl)
        // Must run before appendUserIds, because path() replaces the whole path and would drop any
        // user segments appended before it.
        setPath(builder, REPORTS_PATH)
        appendUserIds(builder, userIds)
        appendDateRange(builder, range)
        appendWebAuth(builder, webAuthCode)
        appendTab(builder, type)
        return builder.build()
    }

    private fun applyBaseUrl(builder: Uri.Builder, baseUrl: String) {
        // Only scheme and authority are taken from the base URL; any path or query in it is
        // discarded.
        val baseUri = Uri.parse(baseUrl)
        builder
            .scheme(baseUri.scheme)
            .authority(baseUri.authority)
    }

    private fun setPath(builder: Uri.Builder, path: String) {
        builder.path(path)
    }

    private fun appendUserIds(builder: Uri.Builder, userIds: List<Int>) {
        // One user becomes path segments, reports/users/7; several become a single query
        // parameter, users=3,5; an empty list adds nothing.
        if (userIds.size == 1) {
            builder.appendPath(USERS_PATH)
                .appendPath("${userIds[0]}")
        } else if (userIds.size > 1) {
            builder.appendQueryParameter(USERS_PATH, userIds.joinToString(",") { "$it" })
        }
    }

    private fun appendDateRange(builder: Uri.Builder, range: ClosedRange<LocalDate>) {
        // Joda LocalDate.toString gives the ISO year-month-day form, and till carries the range's
        // inclusive end.
        builder
            .appendQueryParameter(FROM_QUERY_KEY, range.start.toString())
            .appendQueryParameter(TILL_QUERY_KEY, range.endInclusive.toString())
    }

    private fun appendWebAuth(builder: Uri.Builder, webAuthCode: WebAuthCode) {
        builder
            .appendQueryParameter(WEB_AUTH_KEY, webAuthCode.webAuthCode)
            .appendQueryParameter(WEB_AUTH_ID_KEY, webAuthCode.webAuthId)
    }

    private fun appendTab(builder: Uri.Builder, type: ReportType) {
        // The report type picks the tab name put in the fragment; the when must cover every
        // ReportType because its value is used.
        builder.fragment(
            when (type) {
                ReportType.Team -> REPORT_TEAM_PATH
                ReportType.Projects -> REPORT_PROJECTS_PATH
                ReportType.Tasks -> REPORT_TASKS_PATH
                ReportType.Clients -> REPORT_CLIENTS_PATH
                ReportType.Periods -> REPORT_PERIODS_PATH
            }
        )
    }

    private companion object {
        private const val REPORTS_PATH = "reports"

        private const val USERS_PATH = "users"

        private const val FROM_QUERY_KEY = "from"
        private const val TILL_QUERY_KEY = "till"
        private const val WEB_AUTH_KEY = "web_auth_code"
        private const val WEB_AUTH_ID_KEY = "web_auth_id"

        private const val REPORT_TEAM_PATH = "tab_team"
        private const val REPORT_PROJECTS_PATH = "tab_projects"
        private const val REPORT_TASKS_PATH = "tab_tasks"
        private const val REPORT_CLIENTS_PATH = "tab_clients"
        private const val REPORT_PERIODS_PATH = "tab_periods"
    }
}
