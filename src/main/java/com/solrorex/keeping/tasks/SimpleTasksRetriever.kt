/*
 * Fetches single tasks for one fixed organisation through TasksService, so callers pass only a
 * task id.
 */
package com.solrorex.keeping.tasks

import app.log.GlobalLogger
import net.elrarix.Result
import io.reactivex.Single

class SimpleTasksRetriever(
    private val organisationId: Int,
    private val tasksService: TasksService,
) : TaskFetcher {

    /**
     * Lazily builds one shared list request that logs failures when a logger is set. Concurrent
     * subscribers share a single call, and a subscriber arriving after it finishes starts a new
     * one.
     */
    private val retrieveTasks : Single<Result<List<Task>>> by lazy {
        tasksService.listTasks(organisationId).doOnSuccess { result ->
            if (result is Result.Failure) {
                GlobalLogger.current?.info {
                    "Failed to retrieve tasks: ${result.httpError}"
                }
            }
        }.toObservable().share().firstOrError()
    }

    override fun fetchTask(taskId: Int) = tasksService.getTask(organisationId, taskId)
}
