/*
 * Base presenter that, while a container is attached, copies the organisation's project and task
 * settings and the presence of external references into the container's visibility flags. Both
 * streams are observed on the Android main thread because each update changes views. Only onDetach
 * clears these subscriptions, so subclasses that override it must call super.
 */
package com.solrorex.keeping.ui.editentry

import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * Binds the visibility of projects, tasks and external references of an [EditEntryContainer].
 */
abstract class EditEntryPresenter(
        private val projectsTasksSettingsProvider: ProjectsTasksSettingsProvider,
        private val externalReferencesEditor: ExternalReferencesEditor
        ) : com.nhaarman.triad.BasePresenter<EditEntryContainer>() {

    private val subscriptions = CompositeDisposable()

    override fun onAttach(container: EditEntryContainer) {
        // Observe projects & task setting
        subscriptions += projectsTasksSettingsProvider.observeSettings().observeOn(AndroidSchedulers.mainThread()).subscribe {
            this.container?.showProjects = it.hasProjects
            this.container?.showTasks = it.hasTasks
        }

        // Observe external references
        subscriptions += externalReferencesEditor.observeExternalReferences().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // An empty list hides the references section, and any entry shows it.
            this.container?.showExternalReferences = it.isNotEmpty()
        }
    }

    override fun onDetach() {
        subscriptions.clear()
    }
}
