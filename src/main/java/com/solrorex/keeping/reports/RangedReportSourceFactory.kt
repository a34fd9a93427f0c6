package com.solrorex.keeping.reports

import org.joda.time.LocalDate

/**
 * Provides report sources that are specific to some [ClosedRange] of [LocalDate]s
 */
interface RangedReportSourceFactory {
    /**
     * @param range range for the requested report
     * @return a new ReportSource for a given range
     */
    fun create(range: ClosedRange<LocalDate>): ReportSource
}
