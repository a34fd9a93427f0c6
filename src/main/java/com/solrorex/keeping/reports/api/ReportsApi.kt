/*
 * Declares the Retrofit endpoints for five time reports, each scoped to an organisation and
 * filtered by an inclusive from/till range and a list of user ids, and builds their
 * implementation. The factory derives a new Retrofit from the caller's instance with a Moshi
 * converter that knows the report adapters, so response bodies decode into the report models while
 * the base instance stays unchanged. Each call returns an Observable of a Result that wraps the
 * decoded report.
 */
package com.solrorex.keeping.reports.api

import net.elrarix.Result
import com.solrorex.keeping.internal.ClientsReportAdapter
import com.solrorex.keeping.internal.PeriodReportAdapter
import com.solrorex.keeping.internal.ProjectsReportAdapter
import com.solrorex.keeping.internal.TasksReportAdapter
import com.solrorex.keeping.internal.TeamReportAdapter
import com.solrorex.keeping.reports2.data.model.ClientsReport
import com.solrorex.keeping.reports2.data.model.PeriodsReport
import com.solrorex.keeping.reports2.data.model.ProjectsReport
import com.solrorex.keeping.reports2.data.model.TasksReport
import com.solrorex.keeping.reports2.data.model.TeamReport
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import org.joda.time.LocalDate
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ReportsApi {

    /**
     * The leading slash makes each path resolve against the host root, dropping any path part of
     * the base URL. The users list is sent as one repeated users parameter per id, and an empty
     * list sends none.
     */
    @GET("/organisations/{organisationId}/periods-report")
    fun fetchPeriodsReport(
        @Path("organisationId") organisationId: Int,
        @Query("from") from: LocalDate,
        @Query("till") till: LocalDate,
        @Query("users") userIds: List<Int>,
    ): Observable<Result<PeriodsReport>>

    @GET("/organisations/{organisationId}/projects-report")
    fun fetchProjectsReport(
        @Path("organisationId") organisationId: Int,
        @Query("from") from: LocalDate,
        @Query("till") till: LocalDate,
        @Query("users") userIds: List<Int>,
    ): Observable<Result<ProjectsReport>>

    @GET("/organisations/{organisationId}/tasks-report")
    fun fetchTasksReport(
        @Path("organisationId") organisationId: Int,
        @Query("from") from: LocalDate,
        @Query("till") till: LocalDate,
        @Query("users") userIds: List<Int>,
    ): Observable<Result<TasksReport>>

    @GET("/organisations/{organisationId}/users-report")
    fun fetchUsersReport(
        @Path("organisationId") organisationId: Int,
        @Query("from") from: LocalDate,
        @Query("till") till: LocalDate,
        @Query("users") userIds: List<Int>,
    ): Observable<Result<TeamReport>>

    @GET("/organisations/{organisationId}/clients-report")
    fun fetchClientsReport(
        @Path("organisationId") organisationId: Int,
        @Query("from") from: LocalDate,
        @Query("till") till: LocalDate,
        @Query("users") userIds: List<Int>,
    ): Observable<Result<ClientsReport>>

    companion object Factory {
        fun create(baseRetrofit: Retrofit): ReportsApi {
            // newBuilder keeps the base settings. Converter factories are asked in the order they
            // were added, so any converter already on the base instance gets the first chance at
            // these types.
            return baseRetrofit
                .newBuilder()
                .addConverterFactory(
                    MoshiConverterFactory.create(
                        Moshi.Builder()
                            .add(ClientsReportAdapter)
                            .add(PeriodReportAdapter)
                            .add(ProjectsReportAdapter)
                            .add(TeamReportAdapter)
                            .add(TasksReportAdapter)
                            .build(),
                    ),
                )
                .build()
                .create(ReportsApi::class.java)
        }
    }
}
