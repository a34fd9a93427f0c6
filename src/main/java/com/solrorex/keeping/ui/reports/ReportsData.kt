/*
 * Pairs the current date list with the page factory built for the current report configuration.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.ui.reports.daterange.DateList
import com.solrorex.keeping.ui.reports.reportpage.ReportPresenterFactory

data class ReportsData(val dateList: DateList, val reportPresenterFactory: ReportPresenterFactory)
