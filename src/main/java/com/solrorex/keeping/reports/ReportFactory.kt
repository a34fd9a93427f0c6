/*
 * Builds, for one organisation, user list and report type, either a range-keyed source factory or
 * a report URL source.
 */
package com.solrorex.keeping.reports

import com.solrorex.keeping.organisation.Organisation
import org.joda.time.LocalDate

interface ReportFactory {
    fun createFactory(
        organisation: Organisation,
        userIds: List<Int>,
        reportType: ReportType
    ): RangedReportSourceFactory

    fun createReportUrls(
        organisation: Organisation,
        userIds: List<Int>,
        reportType: ReportType,
        range: ClosedRange<LocalDate>
    ): ReportUrlsSource
}
