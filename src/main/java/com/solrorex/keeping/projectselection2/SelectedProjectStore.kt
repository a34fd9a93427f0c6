/*
 * Holds the currently selected project as a shared stream that starts from the initial selection
 * and switches permanently to manual choices. Values from the initial-selection provider flow
 * through until the first selectProject call, and after that only projects pushed through the
 * subject are emitted. The chain is connected at construction and replays its latest value, so
 * later subscribers get the current selection at once. The Factory builds the provider chain from
 * raw providers.
 */
package com.solrorex.keeping.projectselection2

import app.log.GlobalLogger
import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.existingentry.AssignedProjectsSelectedProjectProvider
import com.solrorex.keeping.existingentry.DefaultSelectedProjectProvider
import com.solrorex.keeping.existingentry.ExistingEntryProjectProvider
import com.solrorex.keeping.existingentry.ExistingEntryProjectSource
import com.solrorex.keeping.existingentry.InitialSelectedProjectProvider
import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import arrow.core.Option
import arrow.core.toOption

/**
We do multiple things here:
* Provide the "selected project" as the initial selected project retrieved from [initialSelectedProjectProvider].
* Manage the "selected project", by taking a project instance and providing the [Observable]<[Project]>.
 */
class SelectedProjectStore constructor(
    private val initialSelectedProjectProvider: ExistingEntryProjectProvider
) {

    /**
     * A PublishSubject keeps no values, but the chain below subscribes to it at construction, so
     * every selectProject call made after that is seen.
     */
    private val projectSubject = PublishSubject.create<Project>()

    private val selectedProjectObservable: Observable<Option<Project>> = run {
        // takeUntil completes the initial stream on the first manual selection, so a later
        // emission from the existing-entry, default or assigned lookups can never override what
        // the user picked.
        val initial = initialSelectedProjectProvider.existingEntryProject.takeUntil(projectSubject)
        val selected = projectSubject.map(ProjectToOptionMapper)
        // replay(1) with autoConnect(0) subscribes upstream immediately and keeps the latest
        // value, so doOnNext logs each value once rather than once per subscriber.
        Observable.merge(initial.takeUntil(selected), selected)
            .doOnNext(SelectedProjectLogger)
            .replay(1)
            .autoConnect(0)
    }

    fun getSelectedProjectObservable(): Observable<Option<Project>> = selectedProjectObservable

    fun selectProject(project: Project) {
        projectSubject.onNext(project)
    }

    companion object Factory {
        fun createStore(
            workspace: ProjectId?,
            availableProjectsProvider: AvailableProjectsProvider,
            defaultSelectedProjectIdProvider: DefaultSelectedProjectIdProvider,
            assignedProjectIdsProvider: AssignedProjectIdsProvider
        ): SelectedProjectStore {
            return SelectedProjectStore(
                InitialSelectedProjectProvider(
                    ExistingEntryProjectSource(workspace, availableProjectsProvider),
                    DefaultSelectedProjectProvider(defaultSelectedProjectIdProvider, availableProjectsProvider),
                    AssignedProjectsSelectedProjectProvider(assignedProjectIdsProvider, availableProjectsProvider)
                )
            )
        }
    }

    private object ProjectToOptionMapper: Function<Project, Option<Project>> {
        override fun apply(project: Project): Option<Project> = toOption(project)

        private fun toOption(
            project: Project
        ): Option<Project> {
            return project.toOption()
        }
    }

    /**
     * Logs as a side effect; the safe call skips logging when GlobalLogger.current is null.
     */
    private object SelectedProjectLogger: Consumer<Option<Project>> {
        override fun accept(option: Option<Project>) {
            logSelectedProject(option)
        }

        private fun logSelectedProject(
            option: Option<Project>
        ) {
            GlobalLogger.current?.info { "Selected project ${option.orNull()}" }
        }
    }
}
