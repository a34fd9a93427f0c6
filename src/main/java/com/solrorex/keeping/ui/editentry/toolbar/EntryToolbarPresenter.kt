/*
 * Drives the entry toolbar. On attach it sets the title from the fixed entry type, passes up
 * clicks to the listener and puts each date text into the subtitle. On detach it drops both
 * subscriptions.
 */
package com.solrorex.keeping.ui.editentry.toolbar

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class EntryToolbarPresenter(
    private val type: EntryType,
    private val dateTextProvider: DateTextProvider,
    private val listener: EntryToolbarListener
) : BasePresenter<EntryToolbarView>() {

    /**
     * Both subscriptions made in onAttach are added here so that they share one lifetime.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(container: EntryToolbarView) {
        container.type = type

        disposables += container.upClicks().subscribe { listener.onUpClicked() }
        // The date text is moved to the main thread because it updates a view. this.container is
        // read at each emission instead of using the captured argument.
        disposables += dateTextProvider.dateText
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { this.container?.subtitleText = it }
    }

    override fun onDetach() {
        // clear, unlike dispose, keeps the composite usable, so a later onAttach can add new
        // subscriptions.
        disposables.clear()
    }

    interface EntryToolbarListener {
        fun onUpClicked()
    }
}
