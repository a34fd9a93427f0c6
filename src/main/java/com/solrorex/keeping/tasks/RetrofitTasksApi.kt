/*
 * Declares the HTTP endpoints for an organisation's tasks and builds an implementation of them
 * from an existing Retrofit instance. Every path is nested under the organisation id. Each call
 * returns a Single of Result wrapping a response type, so the base Retrofit must be able to adapt
 * calls to that shape.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import com.solrorex.keeping.internal.JsonValueAdapter
import com.solrorex.keeping.internal.TaskAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RetrofitTasksApi {

    @GET("organisations/{organisationId}/tasks")
    fun listTasks(
        @Path("organisationId") organisationId: Int,
    ): Single<Result<TasksListResult>>

    @GET("organisations/{organisationId}/tasks/{taskId}")
    fun getTask(
        @Path("organisationId") organisationId: Int,
        @Path("taskId") taskId: Int,
    ): Single<Result<TaskResult>>

    @POST("organisations/{organisationId}/tasks")
    fun createTask(
        @Path("organisationId") organisationId: Int,
        @Body request: CreateTaskRequest,
    ): Single<Result<CreateTaskResult>>

    /**
     * PUT with no request body; a success carries only Unit.
     */
    @PUT("organisations/{organisationId}/tasks/{taskId}/restore")
    fun restoreTask(
        @Path("organisationId") organisationId: Int,
        @Path("taskId") taskId: Int,
    ): Single<Result<Unit>>

    companion object Factory {
        internal fun create(baseRetrofit: Retrofit): RetrofitTasksApi {
            // newBuilder keeps the base configuration, so this Moshi converter is added after any
            // converters the base already has. Retrofit uses the first converter that accepts a
            // type.
            val service = baseRetrofit.newBuilder().apply {
                addConverterFactory(
                    MoshiConverterFactory.create(
                        Moshi.Builder().apply {
                            add(TaskAdapter)
                            add(JsonValueAdapter())
                        }.build()
                    )
                )
            }.build()
            return service.create(RetrofitTasksApi::class.java)
        }
    }
}
