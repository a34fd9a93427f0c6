package com.solrorex.keeping.ui.reports.reportitems

import com.nhaarman.triad.e_2

class ReportTotalPresenter(private val totalTimeText: String) : e_2<ReportTotalContainer>() {
    /**
     * The text is fixed when the presenter is built and is written unchanged.
     */
    override fun c(container: ReportTotalContainer) {
        container.setTotalText(totalTimeText)
    }
}
