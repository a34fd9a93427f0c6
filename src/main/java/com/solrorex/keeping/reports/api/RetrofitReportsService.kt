/*
 * Adapts the Retrofit ReportsApi to the ReportApi interface that the report sources call. Every
 * method passes its arguments straight through by name, renaming only users to userIds. It returns
 * the Retrofit Observable as it is, with no mapping, caching or retry in between.
 */
package com.solrorex.keeping.reports.api

import net.elrarix.Result
import com.solrorex.keeping.reports2.data.model.ClientsReport
import com.solrorex.keeping.reports2.data.model.PeriodsReport
import com.solrorex.keeping.reports2.data.model.ProjectsReport
import com.solrorex.keeping.reports2.data.model.ReportApi
import com.solrorex.keeping.reports2.data.model.TasksReport
import com.solrorex.keeping.reports2.data.model.TeamReport
import io.reactivex.Observable
import org.joda.time.LocalDate

/**
 * Holds no state besides the Retrofit interface, so one instance can serve every report source.
 */
class RetrofitReportsService(private val retrofitReportsApi: ReportsApi) : ReportApi {

    override fun fetchProjectsReport(
        organisationId: Int,
        from: LocalDate,
        till: LocalDate,
        users: List<Int>,
    ): Observable<Result<ProjectsReport>> {
        // Named arguments keep from and till apart, since both have the LocalDate type.
        return retrofitReportsApi.fetchProjectsReport(
            organisationId = organisationId,
            from = from,
            till = till,
            userIds = users,
        )
    }

    override fun fetchClientsReport(
        organisationId: Int,
        from: LocalDate,
        till: LocalDate,
        users: List<Int>,
    ): Observable<Result<ClientsReport>> {
        return retrofitReportsApi.fetchClientsReport(
            organisationId = organisationId,
            from = from,
            till = till,
            userIds = users,
        )
    }

    override fun fetchTasksReport(
        organisationId: Int,
        from: LocalDate,
        till: LocalDate,
        users: List<Int>,
    ): Observable<Result<TasksReport>> {
        return retrofitReportsApi.fetchTasksReport(
            organisationId = organisationId,
            from = from,
            till = till,
            userIds = users,
        )
    }

    override fun fetchPeriodsReport(
        organisationId: Int,
        from: LocalDate,
        till: LocalDate,
        users: List<Int>,
    ): Observable<Result<PeriodsReport>> {
        return retrofitReportsApi.fetchPeriodsReport(
            organisationId = organisationId,
            from = from,
            till = till,
            userIds = users,
        )
    }

    /**
     * The team report is served by the users-report endpoint, so this is the one method whose
     * Retrofit counterpart has a different name.
     */
    override fun fetchTeamReport(
        organisationId: Int,
        from: LocalDate,
        till: LocalDate,
        users: List<Int>,
    ): Observable<Result<TeamReport>> {
        return retrofitReportsApi.fetchUsersReport(
            organisationId = organisationId,
            from = from,
            till = till,
            userIds = users,
        )
    }
}
