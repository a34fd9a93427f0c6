package com.solrorex.keeping.selection2

import app.log.GlobalLogger
import com.solrorex.keeping.tasks.TaskSummary
import f.b.j_2
import k.a.b.a_2
import k.a.b.b_2

/**
 * Selects the existing entry's task; without one, the default selected task,
 * and without that, a task based on the assigned tasks.
 */
class FallbackTaskSelector(
    private val existingEntryInitialSelectedTaskProvider: ExistingEntryTaskSelector,
    private val defaultSelectedTaskProvider: DefaultSelectedTaskSelector,
    private val assignedTasksBasedSelectedTaskProvider: AssignedTaskSelector,
) : SelectedTaskProvider {

    /**
     * Built once. The fallback order is: existing entry task, then default task, then
     * assigned-task based selection.
     */
    override val initialSelectedTask: j_2<a_2<TaskSummary>> by lazy {
        existingEntryInitialSelectedTaskProvider.existingEntryTask
            .g { selectExistingTask(it.d()) }
            .a(selectExistingTask(null))
            .d()
    }

    private fun selectExistingTask(task: TaskSummary?): j_2<a_2<TaskSummary>> {
        // A found existing task ends the chain, so neither the default selector nor the
        // assigned-task selector is consulted.
        return if (task != null) {
            GlobalLogger.current?.verbose { "Found existing task: $task" }
            j_2.c(b_2.a(task))
        } else {
            GlobalLogger.current?.verbose { "No existing task available." }
            defaultSelectedTaskProvider.defaultSelectedTask
                .a(a_2.a.a())
                .g { selectDefaultTask(it.d()) }
        }
    }

    private fun selectDefaultTask(defaultSelectedTask: TaskSummary?): j_2<a_2<TaskSummary>> {
        // Only a null default reaches assigned-task selection, which makes it the last resort.
        return if (defaultSelectedTask != null) {
            GlobalLogger.current?.verbose { "Default task selection available: $defaultSelectedTask" }
            return j_2.c(b_2.a(defaultSelectedTask))
        } else {
            GlobalLogger.current?.verbose { "No default task selection available." }
            assignedTasksBasedSelectedTaskProvider.selectedTask.a(a_2.a.a())
        }
    }
}
