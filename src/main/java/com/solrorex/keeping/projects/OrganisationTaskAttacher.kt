package com.solrorex.keeping.projects

import net.elrarix.d_2
import io.reactivex.Single

/**
 * Add a task to an project.
 */
class OrganisationTaskAttacher(
    private val organisationId: Int,
    private val projectsService: ProjectsService
) : ProjectUpdater {

    /**
     * Uses the organisation fixed at construction and returns the service result unchanged.
     */
    override fun updateProject(projectId: Int, taskId: Int): Single<d_2<Unit>> {
        return projectsService.attachTask(organisationId, projectId, taskId)
    }
}
