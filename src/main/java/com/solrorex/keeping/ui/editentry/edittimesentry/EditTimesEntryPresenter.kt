/*
 * Connects an edit-entry container to a saver, a deleter and a commit-button status source, and
 * reports outcomes to a Listener. onAttach subscribes to the container's delete, save and cancel
 * streams and to the saver's can-save and commit-button streams. It collects every subscription
 * for onDetach to clear. Values that change the view are observed on the Android main thread
 * before they are written to the container.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction
import com.solrorex.keeping.ui.editentry.EditEntryContainer
import com.solrorex.keeping.ui.editentry.EditEntryPresenter
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import io.reactivex.rxkotlin.plusAssign

@Suppress("CanBeParameter")
internal class EditTimesEntryPresenter(
    private val canDelete: Boolean,
    private val entryDeleter: EditEntryAction,
    private val entrySaver: CanSaveSource,
    private val commitButtonStatusProvider: CommitButtonStatusProvider,
    projectsTasksSettingsProvider: ProjectsTasksSettingsProvider,
    externalReferencesEditor: ExternalReferencesEditor,
    private val listener: Listener
) : EditEntryPresenter(projectsTasksSettingsProvider, externalReferencesEditor) {

    /**
     * Holds every subscription added while a container is attached; all are disposed together in
     * onDetach().
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Callbacks to the owner of the screen, each called once the matching user action has been
     * handled here.
     */
    interface Listener {
        fun onEntryDeleted()
        fun onEntrySaved()
        fun onCancelClicked()
    }

    override fun onAttach(container: EditEntryContainer) {
        super.onAttach(container)

        // When deletion is not allowed, no delete subscription is made and the container's delete
        // button is hidden instead.
        if (canDelete) disposables.plusAssign(
            container.deleteRequests
                .subscribe {
                    entryDeleter.onAction()

                    listener.onEntryDeleted()
                }
        )
        else container.hideDeleteButton()

        disposables.plusAssign(
            entrySaver.observeCanSave()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // The safe call on this.container drops a value that arrives when no container
                    // is set.
                    this.container?.canSave = it
                }
        )

        disposables.plusAssign(
            container.saveClicks.subscribe {
                // The saver is asked to write before the listener hears of the save, so the write
                // is started before the owner reacts to it.
                entrySaver.refresh()

                listener.onEntrySaved()
            }
        )

        disposables.plusAssign(
            container.cancelClicks.subscribe {
                listener.onCancelClicked()
            }
        )

        disposables.plusAssign(
            commitButtonStatusProvider.observeCommitButtonStatus()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // Same safe-call pattern as canSave: the status is written only while a
                    // container is set.
                    this.container?.commitButtonStatus = it
                }
        )
    }

    override fun onDetach() {
        super.onDetach()

        // Runs after super.onDetach() and clears every subscription added in onAttach(), so a later attach
        // starts with none.
        disposables.clear()
    }
}
