/*
 * Declares five report fetches that share one input shape: a workspace id, from and till LocalDate
 * bounds, and a list of user ids. Each fetch returns an RxJava Observable that emits its report
 * wrapped in Result. The report types differ only in their entry class: projects, clients, tasks,
 * periods or team members.
 */
package com.solrorex.keeping.reports2.data.model

import net.elrarix.Result
import io.reactivex.Observable
import org.joda.time.LocalDate

interface ReportApi {
    /**
     * The other four methods repeat this parameter list exactly and differ only in the report type
     * wrapped in Result.
     */
    fun fetchProjectsReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): Observable<Result<ProjectsReport>>

    fun fetchClientsReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): Observable<Result<ClientsReport>>

    fun fetchTasksReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): Observable<Result<TasksReport>>

    fun fetchPeriodsReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): Observable<Result<PeriodsReport>>

    fun fetchTeamReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): Observable<Result<TeamReport>>
}
