/*
 * Looks up the task of an existing entry among the available tasks. It emits one optional task per
 * available-tasks emission, or nothing when there is no entry id.
 */
package com.solrorex.keeping.selection2

import com.solrorex.keeping.TaskId
import com.solrorex.keeping.selection.AvailableTasksProvider
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import arrow.core.Option
import arrow.core.toOption

class ExistingEntryTaskSelector(
    private val existingEntryTaskId: TaskId?,
    private val availableTasksProvider: AvailableTasksProvider,
) {

    val existingEntryTask: Observable<Option<TaskSummary>> by lazy {
        if (existingEntryTaskId == null) {
            // With no entry id the stream completes without a value, so consumers have to supply
            // their own fallback.
            Observable.empty()
        } else {
            availableTasksProvider.availableTasks().map { availableTasks ->
                findExistingTask(availableTasks).toOption()
            }
        }
    }

    private fun findExistingTask(availableTasks: List<TaskSummary>): TaskSummary? {
        return availableTasks.firstOrNull { it.taskId == existingEntryTaskId }
    }
}
