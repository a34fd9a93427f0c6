/*
 * Binds an organisation id so project updates need only project and task ids, which are forwarded
 * to attachTask.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

/**
 * Add a task to an project.
 */
class TaskAttacher(
    private val organisationId: Int,
    private val projectsService: ProjectsService
) : ProjectUpdater {

    override fun updateProject(projectId: Int, taskId: Int): Single<Result<Unit>> {
        return projectsService.attachTask(organisationId, projectId, taskId)
    }
}
