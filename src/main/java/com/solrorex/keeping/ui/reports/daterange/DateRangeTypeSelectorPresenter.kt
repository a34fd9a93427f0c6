package com.solrorex.keeping.ui.reports.daterange

import com.nhaarman.triad.e_2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class DateRangeTypeSelectorPresenter(private val dateRangeTypeSelector: DateRangeTypeSelector) : e_2<DateRangeTypeSelectorContainer>() {

    /**
     * clear() keeps the composite usable for later subscriptions, unlike dispose().
     */
    private val disposables = CompositeDisposable()

    override fun b() {
        disposables.clear()
    }

    override fun c(container: DateRangeTypeSelectorContainer) {
        // Each type from the selector updates the button highlights.
        disposables += dateRangeTypeSelector.selectedTypes.subscribe {
            a()?.setSelectedType(it)
        }

        // Forwards each type the user picks to the selector.
        disposables += container.dateRangeTypeSelections.subscribe {
            dateRangeTypeSelector.selectType(it)
        }
    }

}
