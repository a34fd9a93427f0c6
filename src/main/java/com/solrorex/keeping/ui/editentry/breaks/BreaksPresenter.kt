/*
 * Wires an edit-break view to its delete, save and cancel actions and keeps the commit button
 * status in sync while the presenter is attached. Delete requests are subscribed only when the
 * entry is deletable; otherwise the delete button is hidden instead. Save clicks refresh the saver
 * before the listener hears of them. Status updates from the provider are delivered on the main
 * thread. Every subscription is dropped in onDetach.
 */
package com.solrorex.keeping.ui.editentry.breaks

import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign

/**
 * Handles from every stream wired in onAttach are gathered in disposables; anything registered there
 * should be added with += so it is released with the rest in onDetach.
 */
class BreaksPresenter(
        private val deletable: Boolean,
        private val entryDeleter: EditEntryAction,
        private val entrySaver: CanSaveSource,
        private val commitButtonStatusProvider: CommitButtonStatusProvider,
        private val listener: Listener
) : BasePresenter<EditBreakViewContract>() {

    interface Listener {
        fun onEntryDeleted()
        fun onEntrySaved()
        fun onCancelClicked()
    }

    /**
     * Emptied with clear() instead of dispose() in onDetach, so the same instance can take new
     * subscriptions if the presenter is attached again.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(container: EditBreakViewContract) {
        if (deletable) {
            disposables += container.deleteRequests.subscribe(Consumer {
                // The deleter runs before the listener is notified, so by the time the listener
                // reacts the delete action has already been issued.
                entryDeleter.onAction()
                listener.onEntryDeleted()
            })
        } else {
            container.hideDeleteButton()
        }

        disposables += container.saveClicks.subscribe(Consumer {
            // The saver is refreshed first, so the listener is only told after that call returns.
            entrySaver.refresh()
            listener.onEntrySaved()
        })

        disposables += container.cancelClicks.subscribe(Consumer {
            listener.onCancelClicked()
        })

        // Status is read through this.container when each value arrives, so a value that comes in
        // while no container is set is dropped.
        disposables += commitButtonStatusProvider
                .observeCommitButtonStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { status ->
                    this.container?.setCommitButtonStatus(status)
                })
    }

    override fun onDetach() {
        super.onDetach()
        disposables.clear()
    }
}
