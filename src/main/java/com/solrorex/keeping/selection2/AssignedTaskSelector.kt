/*
 * Turns each emitted list of assigned task ids into an optional task picked from the available
 * tasks. An empty id list gives one empty option and never reads the available tasks; otherwise
 * each available-tasks emission is searched again.
 */
package com.solrorex.keeping.selection2

import app.log.GlobalLogger
import com.solrorex.keeping.TaskId
import com.solrorex.keeping.selection.AvailableTasksProvider
import com.solrorex.keeping.selection.TaskIdsProvider
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import arrow.core.Option
import arrow.core.toOption

class AssignedTaskSelector(
    private val assignedTaskIdsProvider: TaskIdsProvider,
    private val availableTasksProvider: AvailableTasksProvider,
) {

    /**
     * Built once on first access and shared by all readers; switchMap drops the previous
     * available-tasks subscription whenever a new id list arrives.
     */
    val selectedTask: Observable<Option<TaskSummary>> by lazy {
        assignedTaskIdsProvider.taskIds().switchMap(this::selectAssignedTask)
    }

    private fun selectAssignedTask(assignedTaskIds: List<TaskId>): Observable<Option<TaskSummary>> {
        return if (assignedTaskIds.isEmpty()) {
            GlobalLogger.current?.verbose { "No assigned tasks available." }
            Observable.just(Option.empty())
        } else {
            GlobalLogger.current?.verbose { "Selecting task based on assigned tasks." }
            return availableTasksProvider.availableTasks().map { availableTasks ->
                findAssignedTask(assignedTaskIds, availableTasks).toOption()
            }
        }
    }

    private fun findAssignedTask(assignedTaskIds: List<TaskId>, availableTasks: List<TaskSummary>): TaskSummary? {
        // Order follows the available tasks, not the ids: ids [B, A] with tasks [A, B] pick A; no
        // match gives null.
        val task = availableTasks.firstOrNull { assignedTaskIds.contains(it.taskId) }
        GlobalLogger.current?.verbose { "Selecting assigned task: $task ($assignedTaskIds in $availableTasks)." }
        return task
    }
}
