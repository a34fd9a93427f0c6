/*
 * Connects an edit-entry container's delete, save and cancel events to an EditHoursEntryListener,
 * and pushes can-save and commit-button state back into the container, on top of what
 * EditEntryPresenter does when it attaches. onAttach makes each subscription and adds it to
 * subscriptions2. onDetach runs the base detach and then clears that set, so every attach starts
 * with no leftover subscriptions from an earlier one. Can-save and commit-button values move to
 * the Android main thread before they reach the container.
 */
package com.solrorex.keeping.ui.editentry.edithoursentry

import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction
import com.solrorex.keeping.ui.editentry.EditEntryContainer
import com.solrorex.keeping.ui.editentry.EditEntryPresenter
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class EditHoursEntryPresenter(
        private val deleteEnabled: Boolean,
        private val entryDeleter: EditEntryAction,
        private val entrySaver: CanSaveSource,
        private val commitButtonStatusProvider: CommitButtonStatusProvider,
        projectsTasksSettingsProvider: ProjectsTasksSettingsProvider,
        externalReferencesEditor: ExternalReferencesEditor,
        private val listener: EditHoursEntryListener
) : EditEntryPresenter(
        projectsTasksSettingsProvider, externalReferencesEditor
) {

    /**
     * Holds only the subscriptions made in this class; clear() disposes them but leaves the set
     * usable for the next onAttach, which dispose() would not.
     */
    private val subscriptions2 = CompositeDisposable()

    override fun onAttach(container: EditEntryContainer) {
        super.onAttach(container)

        // With deletion disabled no delete subscription is made at all, so deleteRequests is never
        // observed and the button is hidden instead.
        if (deleteEnabled) {
            subscriptions2.add(container.deleteRequests
                    .subscribe {
                        // The deleter is invoked before the listener is told, which then gets
                        // onDeleteRequested.
                        entryDeleter.onAction()
                        listener.onDeleteRequested()
                    }
            )
        } else {
            container.hideDeleteButton()
        }

        // Each can-save value is written through the nullable this.container when it arrives, so
        // nothing is written while that property is null.
        subscriptions2.add(
                entrySaver.observeCanSave()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            this.container?.canSave = it
                        }
        )

        // A save click always calls refresh() on the saver before the listener hears
        // onSaveRequested, and it does not read canSave first.
        subscriptions2.add(
                container.saveClicks
                        .subscribe {
                            entrySaver.refresh()
                            listener.onSaveRequested()
                        }
        )

        subscriptions2.add(
                container.cancelClicks
                        .subscribe {
                            listener.onCancelRequested()
                        }
        )

        // Commit-button status follows the same path as can-save: main thread first, then the
        // nullable container property.
        subscriptions2.add(commitButtonStatusProvider.observeCommitButtonStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this.container?.commitButtonStatus = it
                }
        )
    }

    /**
     * The base class detaches first, then this class's own subscriptions are disposed.
     */
    override fun onDetach() {
        super.onDetach()
        subscriptions2.clear()
    }

    /**
     * Receives user intents only; the presenter calls it right away rather than after a delete or
     * save completes.
     */
    interface EditHoursEntryListener {
        fun onDeleteRequested()
        fun onSaveRequested()
        fun onCancelRequested()
    }

}
