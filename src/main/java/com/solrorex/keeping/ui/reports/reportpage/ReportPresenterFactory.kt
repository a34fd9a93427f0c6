/*
 * Builds a ReportPresenter for a date range by passing it the ReportSource that the factory
 * creates for that range.
 */
package com.solrorex.keeping.ui.reports.reportpage

import com.solrorex.keeping.reports.RangedReportSourceFactory
import org.joda.time.LocalDate

class ReportPresenterFactory(
    private val reportInteractorProvider: RangedReportSourceFactory
) {

    fun create(range: ClosedRange<LocalDate>): ReportPresenter {
        return ReportPresenter(
            reportInteractorProvider.create(range)
        )
    }
}
