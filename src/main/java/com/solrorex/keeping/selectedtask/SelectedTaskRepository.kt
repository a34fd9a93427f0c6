package com.solrorex.keeping.selectedtask

import com.solrorex.keeping.tasks.TaskInfo
import arrow.core.Option
import io.reactivex.Observable

/**
 * An empty Option means no task could be chosen.
 */
interface SelectedTaskRepository {
    val selectedTask: Observable<Option<TaskInfo>>

    fun setSelectedTask(task: TaskInfo)
}
