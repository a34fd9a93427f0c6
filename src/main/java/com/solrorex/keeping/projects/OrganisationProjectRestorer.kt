package com.solrorex.keeping.projects

import net.elrarix.d_2
import io.reactivex.Single

/**
 * Fixes the organisation once, so callers pass only the project id.
 */
class OrganisationProjectRestorer(
    private val organisationId: Int,
    private val projectsService: ProjectsService
) : ProjectRestorer {

    override fun restore(projectId: Int): Single<d_2<Unit>> {
        return projectsService.restoreProject(organisationId, projectId)
    }
}
