/*
 * Restores a task within the fixed project by delegating to the tasks service and returning its
 * result.
 */
package com.solrorex.keeping.tasks

import io.reactivex.Single

internal class TasksRestorer(
    private val projectId: Int,
    private val tasksService: TasksService
) : TaskRestorer {

    override fun restoreTask(taskId: Int): Single<net.elrarix.Result<Unit>> {
        return tasksService.restoreTask(projectId, taskId)
    }
}
