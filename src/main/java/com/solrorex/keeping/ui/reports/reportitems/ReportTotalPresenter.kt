/*
 * Pushes a precomputed total text into the total row each time a container attaches.
 */
package com.solrorex.keeping.ui.reports.reportitems

import com.nhaarman.triad.BasePresenter

class ReportTotalPresenter(private val totalTimeText: String) : BasePresenter<ReportTotalContainer>() {
    override fun onAttach(container: ReportTotalContainer) {
        container.setTotalText(totalTimeText)
    }
}
