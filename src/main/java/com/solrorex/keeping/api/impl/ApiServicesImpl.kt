/*
 * Builds each signed-in service by wrapping a Retrofit interface in its service or repository
 * class. Every method makes new wrapper objects on each call, so a caller that needs one shared
 * instance must keep the returned object. All interfaces come from one Retrofit built over the
 * client that AuthApiFactory.createServices passes in, so each request goes through that client's
 * auth interceptor.
 */
package com.solrorex.keeping.api.impl

import com.solrorex.keeping.api.ApiServices
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.clients.ClientsApi
import com.solrorex.keeping.clients.ClientsService
import com.solrorex.keeping.clients.RetrofitClientsService
import com.solrorex.keeping.projects.ProjectsService
import com.solrorex.keeping.projects.RetrofitProjectsApi
import com.solrorex.keeping.projects.RetrofitProjectsService
import com.solrorex.keeping.pushnotifications.DeviceRegistrationApi
import com.solrorex.keeping.pushnotifications.PushDeviceApi
import com.solrorex.keeping.pushnotifications.RetrofitDeviceRegistrar
import com.solrorex.keeping.reports.api.ReportsApi
import com.solrorex.keeping.reports.api.RetrofitReportsService
import com.solrorex.keeping.reports2.data.model.ReportApi
import com.solrorex.keeping.tasks.RetrofitTasksApi
import com.solrorex.keeping.tasks.RetrofitTasksService
import com.solrorex.keeping.tasks.TasksService
import com.solrorex.keeping.timesheet.api.RetrofitTimesheetApi
import com.solrorex.keeping.timesheet.api.TimesheetApi
import com.solrorex.keeping.timesheet.api.TimesheetApiImpl
import com.solrorex.keeping.useraccount.UserAccountApi
import com.solrorex.keeping.useraccount.UserAccountStore
import com.solrorex.keeping.useraccount.UserAccountCacheImpl
import com.solrorex.keeping.useraccount.UserAccountLoader
import com.solrorex.keeping.web.RetrofitWebAuthApi
import com.solrorex.keeping.web.WebAuthHandleRepository
import com.solrorex.keeping.web.WebAuthHandleService
import okhttp3.OkHttpClient

class ApiServicesImpl(
    private val webConfig: WebConfig,
    private val authenticatedClient: OkHttpClient
) : ApiServices {

    override fun timesheets(): TimesheetApi {
        return TimesheetApiImpl(
            RetrofitTimesheetApi.create(baseRetrofit)
        )
    }

    override fun pushNotifications(): DeviceRegistrationApi {
        return RetrofitDeviceRegistrar(
            PushDeviceApi.create(baseRetrofit)
        )
    }

    override fun serverTime(): ReportApi {
        return RetrofitReportsService(
            ReportsApi.create(baseRetrofit)
        )
    }

    override fun clients(): ClientsService {
        return RetrofitClientsService(
            ClientsApi.createService(baseRetrofit)
        )
    }

    override fun tasks(): TasksService {
        return RetrofitTasksService(
            RetrofitTasksApi.create(baseRetrofit)
        )
    }

    override fun projects(): ProjectsService {
        return RetrofitProjectsService(
            RetrofitProjectsApi.create(baseRetrofit)
        )
    }

    /**
     * Stacks three layers: the Retrofit API, a loader over it, and a cache over the loader. A new
     * UserAccountCacheImpl is built on every call, so two calls give two separate instances.
     */
    override fun preferences(): UserAccountStore {
        return UserAccountCacheImpl(
            UserAccountLoader(
                UserAccountApi.create(baseRetrofit)
            )
        )
    }

    override fun web(): WebAuthHandleService {
        return WebAuthHandleRepository(
            RetrofitWebAuthApi.create(baseRetrofit)
        )
    }

    /**
     * Lazy, so the Retrofit is built on the first service request and reused afterwards. It is
     * declared after the methods, but it is only read when a method runs, after construction has
     * finished.
     */
    private val baseRetrofit by lazy {
        RetrofitFactory(webConfig.baseUrl).createRetrofit(authenticatedClient)
    }
}
