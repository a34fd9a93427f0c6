/*
 * Connects one ReportSource to a ReportContainer while the container is attached. Each ReportState
 * from the source becomes a ReportViewModel and is delivered on the main thread. In that model,
 * report entries are wrapped as item presenters, followed by a closing total item. Each refresh
 * request from the container calls refresh on the source. Subscriptions live from onAttach until
 * onDetach.
 */
package com.solrorex.keeping.ui.reports.reportpage

import com.solrorex.keeping.reports.Report
import com.solrorex.keeping.reports.ReportSource
import com.solrorex.keeping.reports.ReportState
import com.solrorex.keeping.ui.reports.reportitems.ReportEntryPresenter
import com.solrorex.keeping.ui.reports.reportitems.ReportItem
import com.solrorex.keeping.ui.reports.reportitems.ReportTotalPresenter
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class ReportPresenter(private val reportInteractor: ReportSource) :
    BasePresenter<ReportContainer>() {

    /**
     * onDetach uses clear, not dispose, so this same composite still accepts the subscriptions
     * added by a later onAttach.
     */
    private val disposables = CompositeDisposable()

    // Clears all subscriptions.
    override fun onDetach() {
        disposables.clear()
    }

    // Binds the container to the report source.
    override fun onAttach(container: ReportContainer) {
        // Mapping runs on the source's thread; only setViewModel is moved to the main thread. When
        // container is null, the update is dropped.
        disposables += reportInteractor.report
            .map { it.toViewModel() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { this.container?.setViewModel(it) }

        // There is no observeOn here, so refresh is called on whatever thread the container emits
        // on.
        disposables += container.refreshRequests
            .subscribe { reportInteractor.refresh() }
    }

    /**
     * Idle shows as Loading; Loaded keeps the source's result and passes it through result.map
     * with buildReportItems.
     */
    private fun ReportState.toViewModel(): ReportViewModel {
        return when (this) {
            is ReportState.Idle -> ReportViewModel.Loading
            is ReportState.Loaded -> ReportViewModel.Loaded(result.map { buildReportItems(it) })
        }
    }

    /**
     * There is one EntryItem per entry, in order, and then the TotalItem last: 3 entries give 4
     * items, and no entries give just the total.
     */
    private fun buildReportItems(report: Report): List<ReportItem> {
        return report.entries.map { entry ->
            ReportItem.EntryItem(entry, ReportEntryPresenter(entry))
        } + ReportItem.TotalItem(report.totalTime, ReportTotalPresenter(report.totalTimeText))
    }
}
