/*
 * A presenter for a cancel-only edit screen. On attach it runs the parent's visibility bindings,
 * hides the delete and commit buttons, and forwards every cancel click to the listener. On detach
 * it clears the parent's subscriptions first and then its own.
 */
package com.solrorex.keeping.ui.editentry

import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class CancellableEditEntryPresenter(
        projectsTasksSettingsProvider: ProjectsTasksSettingsProvider,
        externalReferencesEditor: ExternalReferencesEditor,
        private val listener: CancelListener
        ) : EditEntryPresenter(projectsTasksSettingsProvider, externalReferencesEditor) {

    /**
     * Kept separate because the parent's disposables are private; onDetach() clears both.
     */
    private val subscriptions = CompositeDisposable()

    override fun onAttach(container: EditEntryContainer) {
        super.onAttach(container)

        container.hideDeleteButton()
        container.hideCommitButton()

        // The subscription stays active until onDetach, so a detach must come between attaches.
        subscriptions += container.cancelClicks.subscribe {
            listener.onCancelClicked()
        }
    }

    override fun onDetach() {
        super.onDetach()

        subscriptions.clear()
    }

    interface CancelListener {
        fun onCancelClicked()
    }
}
