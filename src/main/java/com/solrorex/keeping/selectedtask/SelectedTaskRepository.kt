/*
 * Publishes the selected task as a stream of optional values, with a setter to override it.
 */
package com.solrorex.keeping.selectedtask

import com.solrorex.keeping.tasks.TaskSummary
import arrow.core.Option
import io.reactivex.Observable

interface SelectedTaskRepository {
    val selectedTask: Observable<Option<TaskSummary>>

    fun setSelectedTask(task: TaskSummary)
}
