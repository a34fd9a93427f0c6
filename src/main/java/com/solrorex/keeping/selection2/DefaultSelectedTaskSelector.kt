/*
 * Resolves an optional default selected task id into an optional task from the available tasks,
 * and resolves it again whenever the id or the task list changes. A missing id yields a single
 * empty option at once. A present id is matched by equality against each available-tasks emission.
 */
package com.solrorex.keeping.selection2

import app.log.GlobalLogger
import com.solrorex.keeping.TaskId
import com.solrorex.keeping.selection.AvailableTasksProvider
import com.solrorex.keeping.selection.DefaultSelectedTaskIdProvider
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import arrow.core.Option
import arrow.core.toOption

class DefaultSelectedTaskSelector(
    private val defaultSelectedTaskIdProvider: DefaultSelectedTaskIdProvider,
    private val availableTasksProvider: AvailableTasksProvider,
) {

    val defaultSelectedTask: Observable<Option<TaskSummary>> by lazy {
        // switchMap cancels matching for the old id as soon as a new id arrives, so a stale id
        // never emits.
        defaultSelectedTaskIdProvider.defaultSelectedTaskId().switchMap(this::selectDefaultSelectedTask)
    }

    private fun selectDefaultSelectedTask(defaultSelectedTaskId: Option<TaskId>): Observable<Option<TaskSummary>> {
        val taskId = defaultSelectedTaskId.orNull()

        return if (taskId == null) {
            GlobalLogger.current?.verbose { "There is no default selected task id available." }
            Observable.just(Option.empty())
        } else {
            GlobalLogger.current?.verbose { "Default selected task id: $taskId" }
            return availableTasksProvider.availableTasks().map { availableTasks ->
                findDefaultSelectedTask(availableTasks, taskId).toOption()
            }
        }
    }

    private fun findDefaultSelectedTask(
        availableTasks: List<TaskSummary>,
        defaultSelectedTaskId: TaskId?
    ): TaskSummary? {

        // An id absent from the list gives null, which the caller wraps as an empty option.
        val task = availableTasks.firstOrNull { it.taskId == defaultSelectedTaskId }
        GlobalLogger.current?.verbose { "Default selected task: $task" }
        return task
    }
}
