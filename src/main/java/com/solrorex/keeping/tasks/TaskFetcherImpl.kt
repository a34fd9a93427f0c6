package com.solrorex.keeping.tasks

import app.log.GlobalLogger
import net.elrarix.d_2
import io.reactivex.Single

class TaskFetcherImpl(
    private val organisationId: Int,
    private val tasksService: TasksService,
) : TaskFetcher {

    /**
     * Built on first access; later reads return the same instance.
     */
    private val retrieveTasks : Single<d_2<List<Task>>> by lazy {
        tasksService.listTasks(organisationId).b { result ->
            if (result is d_2.b_2) {
                GlobalLogger.current?.info {
                    "Failed to retrieve tasks: ${result.a()}"
                }
            }
        }.toObservable().k().f()
    }

    /**
     * The organisation is fixed at construction, so callers supply only the task id.
     */
    override fun fetchTask(taskId: Int) = tasksService.getTask(organisationId, taskId)
}
