package com.solrorex.keeping.reports2.data.model

import net.elrarix.d_2
import f.b.p
import org.joda.time.LocalDate

/**
 * All five fetches take the same workspace, date range and user filter, and differ only in the
 * report type they return. The dates are LocalDate values, so no time zone is passed.
 */
interface ReportApi {
    fun fetchProjectsReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): p<d_2<ProjectsReport>>

    fun fetchClientsReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): p<d_2<ClientsReport>>

    fun fetchTasksReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): p<d_2<TasksReport>>

    fun fetchPeriodsReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): p<d_2<PeriodsReport>>

    fun fetchTeamReport(
        workspaceId: Int,
        from: LocalDate,
        till: LocalDate,
        userIds: List<Int>
    ): p<d_2<TeamReport>>
}
