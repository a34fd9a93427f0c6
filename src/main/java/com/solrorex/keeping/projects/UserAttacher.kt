/*
 * Implements ProjectRemover as a one-call delegate to ProjectsService, holding only the
 * organisation id and the service. It adds no caching, retries or mapping of the returned Result.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

class UserAttacher(
    private val organisationId: Int,
    private val projectsService: ProjectsService
) : ProjectRemover {

    /**
     * Calls attachUser for the organisation given at construction.
     */
    override fun deleteProject(projectId: Int, userId: Int): Single<Result<Unit>> {
        return projectsService.attachUser(organisationId, projectId, userId)
    }
}
