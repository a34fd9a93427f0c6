/*
 * Connects an ExternalReferencesContainer to an ExternalReferencesEditor while attached. Editor
 * lists flow into the container on the main thread, plain clicks go to the listener, and delete
 * clicks go back to the editor. The three subscriptions share one CompositeDisposable, which
 * onDetach clears.
 */
package com.solrorex.keeping.ui.editentry.references

import com.solrorex.keeping.ExternalReference
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class ExternalReferencesPresenter(
    private val externalReferencesEditor: ExternalReferencesEditor,
    private val listener: ExternalReferenceListener
) : BasePresenter<ExternalReferencesContainer>() {

    /**
     * Cleared rather than disposed in onDetach, so the same instance can hold new subscriptions on
     * the next attach.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(container: ExternalReferencesContainer) {
        // Equal consecutive lists are skipped so views are not rebuilt. The list is delivered on
        // the main thread because setExternalReferences replaces child views.
        disposables += externalReferencesEditor
            .observeExternalReferences()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { references ->
                this.container?.setExternalReferences(references)
            }

        disposables += container.externalReferenceClicks.subscribe { reference ->
            listener.onReferenceClicked(reference)
        }

        disposables += container.removeExternalReferenceClicks.subscribe { reference ->
            externalReferencesEditor.removeExternalReference(reference)
        }
    }

    override fun onDetach() {
        disposables.clear()
    }

    interface ExternalReferenceListener {

        fun onReferenceClicked(reference: ExternalReference)
    }
}
