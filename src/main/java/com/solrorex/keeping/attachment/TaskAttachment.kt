/*
 * Restores a single task when the fetched task is archived, and otherwise succeeds without further
 * calls; the result carries no value.
 */
package com.solrorex.keeping.attachment

import net.elrarix.flatMapResult
import net.elrarix.Result

import com.solrorex.keeping.tasks.TaskFetcher
import com.solrorex.keeping.tasks.TaskRestorer

import io.reactivex.Single

class TaskAttachment(
    private val taskId: Int,
    private val tasksRetriever: TaskFetcher,
    private val taskRestorer: TaskRestorer
) : Attachment {

    override fun execute(): Single<Result<Unit>> {
        return attachTask()
    }

    private fun attachTask(): Single<Result<Unit>> {
        return tasksRetriever.fetchTask(taskId = taskId)
            .flatMapResult { task ->
                when {
                    // The result of restoreTask is returned as is, so its success or failure
                    // becomes this attachment's result.
                    task.id == taskId && task.isArchived() -> taskRestorer.restoreTask(taskId = taskId)
                    else -> Single.just(Result.success(Unit))
                }
            }
    }
}
