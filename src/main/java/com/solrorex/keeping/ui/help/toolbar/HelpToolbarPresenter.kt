package com.solrorex.keeping.ui.help.toolbar

import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class HelpToolbarPresenter(
    private val triad: Triad
) : BasePresenter<HelpToolbarView>() {

    private var disposables = CompositeDisposable()

    override fun onAttach(container: HelpToolbarView) {
        disposables += container.upClicks().subscribe { triad.goBack() }
    }

    /**
     * clear() disposes the subscriptions but keeps the container usable, so a later onAttach() can
     * subscribe again.
     */
    override fun onDetach() {
        disposables.clear()
    }
}
