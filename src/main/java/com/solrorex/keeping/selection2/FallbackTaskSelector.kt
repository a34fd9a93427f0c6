/*
 * Chains three selectors in priority order, and each stage falls back to the next when it has no
 * task. switchMap replaces a lower-priority stream as soon as a higher-priority stage emits a
 * value.
 */
package com.solrorex.keeping.selection2

import app.log.GlobalLogger
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import arrow.core.Option
import arrow.core.toOption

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
     * The chain for a missing existing task is emitted ahead of the existing-entry results, so a
     * value exists even when that stream is empty; repeated options, such as consecutive empties,
     * are dropped.
     */
    override val initialSelectedTask: Observable<Option<TaskSummary>> by lazy {
        existingEntryInitialSelectedTaskProvider.existingEntryTask
            .switchMap { selectExistingTask(it.orNull()) }
            .startWith(selectExistingTask(null))
            .distinctUntilChanged()
    }

    private fun selectExistingTask(task: TaskSummary?): Observable<Option<TaskSummary>> {
        return if (task != null) {
            GlobalLogger.current?.verbose { "Found existing task: $task" }
            Observable.just(task.toOption())
        } else {
            GlobalLogger.current?.verbose { "No existing task available." }
            // The leading empty option starts the assigned-task path at once; a later default task
            // makes switchMap discard that path.
            defaultSelectedTaskProvider.defaultSelectedTask
                .startWith(Option.empty())
                .switchMap { selectDefaultTask(it.orNull()) }
        }
    }

    private fun selectDefaultTask(defaultSelectedTask: TaskSummary?): Observable<Option<TaskSummary>> {
        return if (defaultSelectedTask != null) {
            GlobalLogger.current?.verbose { "Default task selection available: $defaultSelectedTask" }
            return Observable.just(defaultSelectedTask.toOption())
        } else {
            GlobalLogger.current?.verbose { "No default task selection available." }
            // The leading empty option gives a value before assigned-task selection resolves, so
            // with no default the output is empty, then the assigned task.
            assignedTasksBasedSelectedTaskProvider.selectedTask.startWith(Option.empty())
        }
    }
}
