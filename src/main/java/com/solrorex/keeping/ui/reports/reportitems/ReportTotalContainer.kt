package com.solrorex.keeping.ui.reports.reportitems

import com.nhaarman.triad.f_2

/**
 * A row showing the report total as a single text.
 */
interface ReportTotalContainer : f_2 {
    fun setTotalText(totalText: String)
}
