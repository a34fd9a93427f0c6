/*
 * Describes the view of the reports screen: the presenter pushes report data, today's date and the
 * date range type through the setters and reads the dates the user picks from dateSelections.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.ui.reports.daterange.DateRangeType
import com.nhaarman.triad.Container
import io.reactivex.Observable
import org.joda.time.LocalDate

interface ReportsContainer : Container {
    fun setData(reportsData: ReportsData?)
    fun setToday(today: LocalDate?)
    fun setSelectedDateRangeType(dateRangeType: DateRangeType?)
    val dateSelections: Observable<LocalDate>
}
