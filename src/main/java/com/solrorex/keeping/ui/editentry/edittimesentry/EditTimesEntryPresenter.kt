package com.solrorex.keeping.ui.editentry.edittimesentry

import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction
import com.solrorex.keeping.ui.editentry.EditEntryContainer
import com.solrorex.keeping.ui.editentry.EditEntryPresenter
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor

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
     * b().
     */
    private val disposables = f.b.t.a_2()

    interface Listener {
        fun onEntryDeleted()
        fun onEntrySaved()
        fun onCancelClicked()
    }

    override fun c(container: EditEntryContainer) {
        super.c(container)

        // Delete requests are only wired up when deletion is allowed; otherwise the button is
        // hidden and nothing is subscribed.
        if (canDelete) f.b.a0.a_2.a(
            disposables,
            container.deleteRequests
                .c {
                    entryDeleter.onAction()

                    listener.onEntryDeleted()
                }
        )
        else container.hideDeleteButton()

        f.b.a0.a_2.a(
            disposables,
            entrySaver.canSave
                .a(f.b.s.c.a_2.a())
                .c {
                    // The container may already be detached when a value arrives, in which case
                    // the update is dropped.
                    a()?.canSave = it
                }
        )

        f.b.a0.a_2.a(
            disposables,
            container.saveClicks.c {
                // The saver is asked to save first; the listener is told right after, and refresh
                // returns nothing, so the listener learns nothing about the outcome.
                entrySaver.refresh()

                listener.onEntrySaved()
            }
        )

        f.b.a0.a_2.a(
            disposables,
            container.cancelClicks.c {
                listener.onCancelClicked()
            }
        )

        f.b.a0.a_2.a(
            disposables,
            commitButtonStatusProvider.observeCommitButtonStatus()
                .a(f.b.s.c.a_2.a())
                .c {
                    a()?.commitButtonStatus = it
                }
        )
    }

    override fun b() {
        super.b()

        // Runs after super.b() and clears every subscription added in c(), so a later attach
        // starts with none.
        disposables.a()
    }
}
