/*
 * Groups the organisation, user ids, report type and date range that describe one report request.
 */
package com.solrorex.keeping.reports2

import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.reports.ReportType
import org.joda.time.LocalDate

data class ReportRequestData(
    val organisation: Organisation,
    val userIds: List<Int>,
    val reportType: ReportType,
    val range: ClosedRange<LocalDate>
)
