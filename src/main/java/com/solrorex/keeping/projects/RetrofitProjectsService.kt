/*
 * Implements the projects service by forwarding each call to the Retrofit API, which fills in the
 * default true query flags for list, retrieve and create.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

class RetrofitProjectsService(private val api: RetrofitProjectsApi) : ProjectsService {

    override fun listProjects(organisationId: Int): Single<Result<List<Project>>> {
        return api.listProjects(organisationId)
    }

    override fun retrieveProject(organisationId: Int, projectId: Int): Single<Result<Project>> {
        return api.retrieveProject(organisationId, projectId)
    }

    override fun createProject(organisationId: Int, name: String, clientId: Int?): Single<Result<Project>> {
        // Only creation reshapes its input, wrapping the name and optional client id into the
        // request body; a null clientId is passed through as null.
        return api.createProject(organisationId, CreateProjectRequest(name, clientId))
    }

    override fun attachTask(organisationId: Int, projectId: Int, taskId: Int): Single<Result<Unit>> {
        return api.attachTask(organisationId, projectId, taskId)
    }

    override fun restoreProject(organisationId: Int, projectId: Int): Single<Result<Unit>> {
        return api.restoreProject(organisationId, projectId)
    }

    override fun attachUser(organisationId: Int, projectId: Int, userId: Int): Single<Result<Unit>> {
        return api.attachUser(organisationId, projectId, userId)
    }

}
