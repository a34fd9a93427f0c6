/*
 * Finds which available project matches a workspace id and publishes it as a stream of optional
 * projects. The stream is built once, on the first read of existingEntryProject, and that same
 * observable is returned on every later read.
 */
package com.solrorex.keeping.existingentry

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.projectselection2.AvailableProjectsProvider
import com.solrorex.keeping.projects.Project
import arrow.core.Option
import arrow.core.toOption
import io.reactivex.Observable

class ExistingEntryProjectSource(
    private val workspace: ProjectId?,
    private val availableProjectsProvider: AvailableProjectsProvider
) {

    private val existingEntryProjectLazy = lazy(
        initializer = {
            if (workspace == null) {
                // With no workspace id, the stream completes without emitting anything.
                Observable.empty<Option<Project>>()
            } else {
                availableProjectsProvider.getAvailableProjects()
                    .map { it.findWorkspaceProject().toOption() }
            }
        }
    )

    val existingEntryProject: Observable<Option<Project>>
        get() = existingEntryProjectLazy.value

    /**
     * Returns null, and so an empty Option, when no project in the list has a matching ref.
     */
    private fun List<Project>.findWorkspaceProject(): Project? = find { it.ref == workspace }
}
