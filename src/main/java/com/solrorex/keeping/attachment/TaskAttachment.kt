package com.solrorex.keeping.attachment

import net.elrarix.a
import net.elrarix.d_2

import com.solrorex.keeping.tasks.TaskFetcher
import com.solrorex.keeping.tasks.TaskRestorer

import io.reactivex.Single

class TaskAttachment(
    private val taskId: Int,
    private val tasksRetriever: TaskFetcher,
    private val taskRestorer: TaskRestorer
) : Attachment {

    override fun execute(): Single<d_2<Unit>> {
        return attachTask()
    }

    private fun attachTask(): Single<d_2<Unit>> {
        return tasksRetriever.fetchTask(taskId = taskId)
            .a { task ->
                when {
                    // Only an archived task with the matching id triggers a restore call.
                    // Otherwise nothing is called.
                    task.id == taskId && task.isArchived -> taskRestorer.restoreTask(taskId = taskId)
                    else -> Single.just(d_2.a(Unit))
                }
            }
    }
}
