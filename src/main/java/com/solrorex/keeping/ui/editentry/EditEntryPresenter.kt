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
        ) : com.nhaarman.triad.e_2<EditEntryContainer>() {

    private val subscriptions = CompositeDisposable()

    /**
     * Settings arrive on the main thread because they change view visibility.
     */
    override fun c(container: EditEntryContainer) {
        // Observe projects & task setting
        subscriptions += projectsTasksSettingsProvider.observeSettings().observeOn(AndroidSchedulers.mainThread()).subscribe {
            a()?.showProjects = it.hasProjects
            a()?.showTasks = it.hasTasks
        }

        // Observe external references
        subscriptions += externalReferencesEditor.observeExternalReferences().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // References are shown only while the list holds at least one item.
            a()?.showExternalReferences = it.isNotEmpty()
        }
    }

    override fun b() {
        // clear() disposes the subscriptions but keeps the container usable for later additions.
        subscriptions.clear()
    }
}
