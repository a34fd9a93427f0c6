package com.solrorex.keeping.ui.help.toolbar

import com.nhaarman.triad.e_2
import com.nhaarman.triad.q
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class HelpToolbarPresenter(
    private val triad: q
) : e_2<HelpToolbarView>() {

    private var disposables = CompositeDisposable()

    override fun c(container: HelpToolbarView) {
        disposables += container.upClicks().subscribe { triad.a() }
    }

    /**
     * clear() disposes the subscriptions but keeps the container usable, so a later c() can
     * subscribe again.
     */
    override fun b() {
        disposables.clear()
    }
}
