package com.solrorex.keeping.existingentry

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.projectselection2.AssignedProjectIdsProvider
import com.solrorex.keeping.projectselection2.AvailableProjectsProvider
import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import arrow.core.Option

class AssignedProjectsSelectedProjectProvider(private val assignedProjectIdsProvider: AssignedProjectIdsProvider, private val availableProjectsProvider: AvailableProjectsProvider) {

    /**
     * Built on first access and shared by every later caller.
     */
    private val selectedProjectLazy: Observable<Option<Project>> by lazy {
        // switchMap drops the inner stream for an earlier id list once a newer one arrives,
        // so only the latest ids drive the result.
        assignedProjectIdsProvider.getAssignedProjectIds().switchMap(::selectProjectForIds)
    }

    fun getSelectedProject3(): Observable<Option<Project>> = selectedProjectLazy

    private fun selectProjectForIds(ids: List<ProjectId>): Observable<Option<Project>> {
        // No assigned ids: available projects are not loaded at all.
        if (ids.isEmpty()) {
            return Observable.just(Option.empty<Project>())
        } else {
            // The match follows available-project order, not assignment order; no match passes
            // null to Option.fromNullable.
            return availableProjectsProvider.getAvailableProjects().map { projects ->
                Option.fromNullable(projects.findAssignedProject(ids))
            }
        }
    }

    // Pick the first available project that is assigned.
    private fun List<Project>.findAssignedProject(ids: List<ProjectId>): Project? = this.find { project -> ids.contains(project.ref) }

}
