/*
 * Holds the organisation, user ids and report type that together describe which report to show.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.reports.ReportType

data class Report(
    val organisation: Organisation,
    val userIds: List<Int>,
    val reportType: ReportType
)
