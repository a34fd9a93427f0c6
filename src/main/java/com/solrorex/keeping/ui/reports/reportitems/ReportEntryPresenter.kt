/*
 * Copies one Entry's fields into its container when Triad attaches it; it holds no other state, so
 * each attach repeats these four calls.
 */
package com.solrorex.keeping.ui.reports.reportitems

import com.solrorex.keeping.reports.Entry
import com.nhaarman.triad.BasePresenter

class ReportEntryPresenter(private val entry: Entry) : BasePresenter<ReportEntryContainer>() {
    override fun onAttach(container: ReportEntryContainer) {
        container.setTitle(entry.title)
        container.setSubtitle(entry.subtitle)
        container.setTimeText(entry.timeText)
        container.setRatio(entry.ratio)
    }
}
