/*
 * Declares the organisation-scoped project endpoints as Retrofit calls and builds an
 * implementation from a base Retrofit instance. List, retrieve and create carry three boolean
 * query flags that default to true, so callers passing only ids send all three as true. The attach
 * and restore calls use PUT with every id in the path. create adds a Moshi converter with the
 * project, client and JSON value adapters, so responses decode through those adapters.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import com.solrorex.keeping.internal.ClientAdapter
import com.solrorex.keeping.internal.JsonValueAdapter
import com.solrorex.keeping.projects.internal.ProjectAdapter
import com.solrorex.keeping.projects.internal.ProjectsAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitProjectsApi {

    /**
     * With organisation 5 and the default flags this requests
     * organisations/5/projects?reference_assigned_task_ids=true&reference_participating_user_ids=true&include_tasks_separately=true.
     */
    @GET("organisations/{organisationId}/projects")
    fun listProjects(
        @Path("organisationId") organisationId: Int,
        @Query("reference_assigned_task_ids") referenceAssignedTaskIds: Boolean = true,
        @Query("reference_participating_user_ids") referenceParticipatingUserIds: Boolean = true,
        @Query("include_tasks_separately") includeTasksSeparately: Boolean = true
    ): Single<Result<List<Project>>>

    @GET("organisations/{organisationId}/projects/{projectId}")
    fun retrieveProject(
        @Path("organisationId") organisationId: Int,
        @Path("projectId") projectId: Int,
        @Query("reference_assigned_task_ids") referenceAssignedTaskIds: Boolean = true,
        @Query("reference_participating_user_ids") referenceParticipatingUserIds: Boolean = true,
        @Query("include_tasks_separately") includeTasksSeparately: Boolean = true
    ): Single<Result<Project>>

    /**
     * The request object is serialised as the JSON body by the converter added in create.
     */
    @retrofit2.http.POST("organisations/{organisationId}/projects/quick-create")
    fun createProject(
        @Path("organisationId") organisationId: Int,
        @Body request: CreateProjectRequest,
        @Query("reference_assigned_task_ids") referenceAssignedTaskIds: Boolean = true,
        @Query("reference_participating_user_ids") referenceParticipatingUserIds: Boolean = true,
        @Query("include_tasks_separately") includeTasksSeparately: Boolean = true
    ): Single<Result<Project>>

    /**
     * No request body is declared; the project and task ids in the path carry the whole request.
     */
    @retrofit2.http.PUT("organisations/{organisationId}/projects/{projectId}/attach-task/{taskId}")
    fun attachTask(
        @Path("organisationId") organisationId: Int,
        @Path("projectId") projectId: Int,
        @Path("taskId") taskId: Int
    ): Single<Result<Unit>>

    @retrofit2.http.PUT("organisations/{organisationId}/projects/{projectId}/restore")
    fun restoreProject(
        @Path("organisationId") organisationId: Int,
        @Path("projectId") projectId: Int
    ): Single<Result<Unit>>

    @retrofit2.http.PUT("organisations/{organisationId}/projects/{projectId}/attach-user/{userId}")
    fun attachUser(
        @Path("organisationId") organisationId: Int,
        @Path("projectId") projectId: Int,
        @Path("userId") userId: Int
    ): Single<Result<Unit>>

    companion object {

        // newBuilder keeps the base instance's settings and appends the Moshi converter after any
        // converter factories it already has, which Retrofit asks first.
        fun create(baseRetrofit: Retrofit): RetrofitProjectsApi {
            val projectsRetrofit = baseRetrofit.newBuilder()
                .addConverterFactory(
                    MoshiConverterFactory.create(
                        Moshi.Builder()
                            .add(ProjectsAdapter)
                            .add(ProjectAdapter)
                            .add(ClientAdapter)
                            .add(JsonValueAdapter())
                            .build()
                    )
                )
                .build()
            // Each call is turned into a request by reading the annotations above at runtime.
            return projectsRetrofit.create(RetrofitProjectsApi::class.java)
        }
    }
}
