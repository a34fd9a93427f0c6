package com.solrorex.keeping.existingentry

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.projectselection2.AvailableProjectsProvider
import com.solrorex.keeping.projectselection2.DefaultSelectedProjectIdProvider
import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import arrow.core.Option

/**
 * Provides the default selected project, if it is among the available projects.
 */
class DefaultSelectedProjectProvider(
    private val defaultSelectedProjectIdProvider: DefaultSelectedProjectIdProvider,
    private val availableProjectsProvider: AvailableProjectsProvider
) {

    private val defaultSelectedProjectLazy: Observable<Option<Project>> by lazy {
        // Each new default id starts another lookup; the earlier lookup is disposed.
        defaultSelectedProjectIdProvider.getDefaultSelectedProjectId().switchMap { defaultSelectedProjectId ->
            defaultSelectedFromId(defaultSelectedProjectId.orNull())
        }
    }

    fun getDefaultSelectedProject2(): Observable<Option<Project>> = defaultSelectedProjectLazy

    private fun defaultSelectedFromId(projectId: ProjectId?): Observable<Option<Project>> {
        // Without an id, available projects are not loaded.
        return if(projectId == null) {
           Observable.just(Option.empty<Project>())
        } else {
            // Re-maps on every available-projects update, so a default that appears later is
            // picked up; no match passes null to Option.fromNullable.
            return availableProjectsProvider.getAvailableProjects().map { projects ->
                Option.fromNullable(projects.findProjectById(projectId))
            }
        }
    }

    /**
     * Compares by ref; if refs repeat, the first match wins.
     */
    private fun List<Project>.findProjectById(projectId: ProjectId?): Project? = this.find { project -> project.ref == projectId }
}
