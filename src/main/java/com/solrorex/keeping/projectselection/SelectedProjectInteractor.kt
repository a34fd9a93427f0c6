/*
 * Supplies the project selected for an entry. Until setProject is called, it emits a default
 * picked from the available projects and the current user; after that, it emits each manual
 * choice.
 */
package com.solrorex.keeping.projectselection

import net.elrarix.getOrElse
import net.elrarix.Result
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.ProjectOrTask
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectsProvider
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import arrow.core.toOption
import arrow.core.Option

class SelectedProjectInteractor(private val projectId: Int?,
                                private val projectsProvider: ProjectsProvider,
                                private val organisationInteractor: CurrentOrganisationProvider2
) : SelectedProjectSource {

    /**
     * As a BehaviorSubject, it first hands each subscriber, including takeUntil and concatWith
     * below, the latest manual choice.
     */
    private val selectedProjectSubject = BehaviorSubject.create<Option<Project>>()

    /**
     * The first manual choice ends the default stream, and the subject takes over by replaying
     * that choice. If a choice was made before subscribing, no default is emitted.
     * replay(1).refCount() shares one upstream and gives late subscribers the latest value.
     */
    override val selectedProject: Observable<Option<Project>> by lazy {
        Observables.combineLatest(
                projectsProvider.availableProjects2,
                organisationInteractor.observeCurrentOrganisation()
        ) { projectsResult, organisation ->
            findProject(projectsResult, organisation.user).toOption()
        }
                .filter { it.isDefined() }
                .takeUntil(selectedProjectSubject)
                .concatWith(selectedProjectSubject)
                .replay(1)
                .refCount()
    }

    // Prefers the given or the organisation's default project, otherwise the first project assigned to the user.
    private fun findProject(projectsResult: Result<List<Project>>, user: User): Project? {
        // A failed result gives null, which the filter drops after toOption.
        val projects = projectsResult.getOrElse { null } ?: return null
        val timesheetType = user.timesheetType
        // An explicit projectId wins over the user's timesheet type. A Task-only or missing type
        // gives no default id.
        val defaultProjectId = projectId ?: when (timesheetType) {
            is ProjectOrTask.Project -> timesheetType.projectId
            is ProjectOrTask.Task -> null
            is ProjectOrTask.ProjectAndTask -> timesheetType.projectId
            null -> null
        }
        // Example: with projects 3 and 7, default id 9 and assigned ids [7], nothing matches 9, so
        // project 7 is returned.
        return projects.firstOrNull { it.id == defaultProjectId }
                ?: projects.firstOrNull { (user.assignedProjectIds ?: emptyList()).contains(it.id) }
    }

    override fun setProject(project: Project) {
        selectedProjectSubject.onNext(project.toOption())
    }

}
