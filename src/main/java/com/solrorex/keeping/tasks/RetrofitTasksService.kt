/*
 * Adapts RetrofitTasksApi to TasksService by unwrapping each response body inside its Result.
 * List, get and create replies become plain tasks, and restore passes through unchanged.
 */
package com.solrorex.keeping.tasks

import net.elrarix.mapResult

class RetrofitTasksService(
    private val retrofitTasksApi: RetrofitTasksApi,
) : TasksService {

    /**
     * The !! makes a successful reply without a tasks field throw NullPointerException inside the
     * mapping.
     */
    override fun listTasks(organisationId: Int) = retrofitTasksApi.listTasks(organisationId).mapResult { it.tasks!! }

    override fun restoreTask(organisationId: Int, taskId: Int) = retrofitTasksApi.restoreTask(organisationId, taskId)

    override fun getTask(organisationId: Int, taskId: Int) =
        retrofitTasksApi.getTask(organisationId, taskId).mapResult { it.task!! }

    override fun createTask(organisationId: Int, name: String, assignedToNewProjects: Boolean) =
        retrofitTasksApi.createTask(organisationId, CreateTaskRequest(name, assignedToNewProjects)).mapResult { it.task!! }
}
