/*
 * Contract between the presenter and the reports toolbar: the view supplies up and action click
 * streams, and the presenter sets the title and date range and reports link failures.
 */
package com.solrorex.keeping.ui.reports.toolbar

import com.solrorex.keeping.ui.reports.daterange.DateRangeType
import com.nhaarman.triad.Container

import io.reactivex.Observable

import org.joda.time.LocalDate

interface ReportsView : Container {

    val upClicks: Observable<Unit>

    val urlClicks: Observable<ReportAction>

    fun showDownloadLinkFailed()

    fun setReportType(type: ReportType?)

    fun setDateRange(range: ClosedRange<LocalDate>, type: DateRangeType)

}
