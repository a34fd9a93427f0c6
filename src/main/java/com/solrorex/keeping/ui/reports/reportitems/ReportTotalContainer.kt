/*
 * Contract for the total row, whose presenter pushes one preformatted total string.
 */
package com.solrorex.keeping.ui.reports.reportitems

import com.nhaarman.triad.Container

interface ReportTotalContainer : Container {
    fun setTotalText(totalText: String)
}
