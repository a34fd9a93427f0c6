/*
 * Groups the services that need a signed-in user, all reached through the object that
 * ApiFactory.createServices returns for one token. In the shown implementation each getter builds
 * a new wrapper per call, all over one Retrofit.
 */
package com.solrorex.keeping.api

import com.solrorex.keeping.clients.ClientsService
import com.solrorex.keeping.projects.ProjectsService
import com.solrorex.keeping.pushnotifications.DeviceRegistrationApi
import com.solrorex.keeping.reports2.data.model.ReportApi
import com.solrorex.keeping.tasks.TasksService
import com.solrorex.keeping.timesheet.api.TimesheetApi
import com.solrorex.keeping.useraccount.UserAccountStore
import com.solrorex.keeping.web.WebAuthHandleService

interface ApiServices {

    fun timesheets(): TimesheetApi

    fun pushNotifications(): DeviceRegistrationApi

    fun serverTime(): ReportApi

    fun clients(): ClientsService

    fun tasks(): TasksService

    fun projects(): ProjectsService

    fun preferences(): UserAccountStore

    fun web(): WebAuthHandleService
}
