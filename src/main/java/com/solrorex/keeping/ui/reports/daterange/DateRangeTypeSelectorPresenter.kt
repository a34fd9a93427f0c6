/*
 * Binds selector and view both ways while attached: selector updates reach the view, and view
 * choices reach the selector.
 */
package com.solrorex.keeping.ui.reports.daterange

import com.nhaarman.triad.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class DateRangeTypeSelectorPresenter(private val dateRangeTypeSelector: DateRangeTypeSelector) : BasePresenter<DateRangeTypeSelectorContainer>() {

    private val disposables = CompositeDisposable()

    override fun onDetach() {
        // Clearing rather than disposing lets the same composite accept new subscriptions on the
        // next attach.
        disposables.clear()
    }

    override fun onAttach(container: DateRangeTypeSelectorContainer) {
        disposables += dateRangeTypeSelector.selectedTypes.subscribe {
            this.container?.setSelectedType(it)
        }

        disposables += container.dateRangeTypeSelections.subscribe {
            dateRangeTypeSelector.selectType(it)
        }
    }

}
