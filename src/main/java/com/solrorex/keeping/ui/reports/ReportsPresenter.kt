/*
 * Drives the reports container while it is attached. It pushes the server's current date, the date
 * list combined with a report page factory, and the selected date range type onto the main thread
 * and into the container. It also forwards the dates the user picks to the selected date holder.
 * Every subscription is gathered in one CompositeDisposable that onAttach fills and onDetach
 * clears, so attach and detach should alternate.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.ui.reports.daterange.DateListProvider
import com.solrorex.keeping.ui.reports.daterange.DateRangeTypeSelector
import com.solrorex.keeping.ui.reports.daterange.SelectedDateHolder
import com.solrorex.keeping.ui.reports.reportpage.ReportPresenterFactory
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign

class ReportsPresenter constructor(
        private val reportConfigurationProvider: ReportConfigurationProvider,
        private val reportPresenterFactoryProvider: (Report) -> ReportPresenterFactory,
        private val dateListProvider: DateListProvider,
        private val serverTimeProvider: ServerTimeSource,
        private val dateRangeTypeSelector: DateRangeTypeSelector,
        private val selectedDateRangeInteractor: SelectedDateHolder
) : BasePresenter<ReportsContainer>() {
    /**
     * onDetach() clears this without disposing it, so a later onAttach() call on this instance keeps its
     * subscriptions.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(container: ReportsContainer) {
        disposables += serverTimeProvider.serverTimes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // container can be null, and then the update is dropped.
                    this.container?.setToday(it.currentLocalDate())
                }

        // combineLatest emits only after both sources have emitted once, then again on every
        // change of either, and each emission calls reportPresenterFactoryProvider and so builds a
        // new factory.
        disposables += Observables.combineLatest(dateListProvider.getElements(), reportConfigurationProvider.configuration) { dates, configuration ->
            ReportsData(dates, reportPresenterFactoryProvider(configuration))
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this.container?.setData(it)
                }

        disposables += dateRangeTypeSelector.selectedTypes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this.container?.setSelectedDateRangeType(it)
                }

        // Not moved to the main thread, so setSelectedDate runs on whichever thread dateSelections
        // emits on.
        disposables += container.dateSelections.subscribe {
            selectedDateRangeInteractor.setSelectedDate(it)
        }
    }

    override fun onDetach() {
        // clear() disposes every subscription added in onAttach but leaves the composite usable,
        // so the next onAttach adds fresh subscriptions to it.
        disposables.clear()
    }
}
