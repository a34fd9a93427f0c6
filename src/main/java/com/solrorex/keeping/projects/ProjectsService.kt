package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

/**
 * Main service for everything about projects
 *
 */
interface ProjectsService {

    /**
     * Every call names the organisation, and the Organisation wrappers fix it once per instance.
     */
    fun listProjects(organisationId: Int): Single<Result<List<Project>>>

    fun retrieveProject(organisationId: Int, projectId: Int): Single<Result<Project>>

    /**
     * Add a brand new project to an organisation
     */
    fun createProject(organisationId: Int, name: String, clientId: Int?): Single<Result<Project>>

    /**
     * Add a task to an project.
     */
    fun attachTask(organisationId: Int, projectId: Int, taskId: Int): Single<Result<Unit>>

    /**
     * Restores a previously archived project
     */
    fun restoreProject(organisationId: Int, projectId: Int): Single<Result<Unit>>

    /**
     * Like attachTask and restoreProject, this returns Unit, so a caller that needs the updated
     * project must fetch it again.
     */
    fun attachUser(organisationId: Int, projectId: Int, userId: Int): Single<Result<Unit>>
}
