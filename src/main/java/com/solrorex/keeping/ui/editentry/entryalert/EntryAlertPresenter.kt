/*
 * Pushes each alert value from the provider into the attached container on the Android main
 * thread, and clears the subscriptions on detach.
 */
package com.solrorex.keeping.ui.editentry.entryalert

import com.nhaarman.triad.BasePresenter
import io.reactivex.rxkotlin.plusAssign

internal class EntryAlertPresenter(private val entryAlertProvider: EntryAlertProvider) : BasePresenter<EntryAlertContainer>() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Every call adds a new subscription; all of them are disposed in onDetach().
     */
    override fun onAttach(container: EntryAlertContainer) {
        // An empty Option becomes null, which clears the alert on the container.
        disposables.plusAssign(
            entryAlertProvider.entryAlert2
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { alertMessage ->
                    this.container?.alertMessage = alertMessage.orNull()
                }
        )
    }

    override fun onDetach() {
        disposables.clear()
    }
}
