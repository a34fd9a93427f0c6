/*
 * Organisation-scoped task operations, each returning a Single that yields a Result.
 * RetrofitTasksService implements them over HTTP.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import io.reactivex.Single

interface TasksService {
    fun listTasks(organisationId: Int): Single<Result<List<Task>>>

    fun getTask(organisationId: Int, taskId: Int): Single<Result<Task>>

    fun createTask(organisationId: Int, name: String, assignedToNewProjects: Boolean): Single<Result<Task>>

    fun restoreTask(organisationId: Int, taskId: Int): Single<Result<Unit>>
}
