/*
 * Restores an archived project within the organisation fixed at construction, by delegating to the
 * projects service.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

class OrganisationProjectRestorer(
    private val organisationId: Int,
    private val projectsService: ProjectsService
) : ProjectRestorer {

    override fun restore(projectId: Int): Single<Result<Unit>> {
        return projectsService.restoreProject(organisationId, projectId)
    }
}
