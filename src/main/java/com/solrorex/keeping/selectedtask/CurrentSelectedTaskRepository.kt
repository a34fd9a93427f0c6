/*
 * Picks which task to preselect for the current user and lets callers override that choice. Each
 * change to the task list or the current organisation reruns findSelectedTask through
 * combineLatest. Empty results are dropped, and tasks set through setSelectedTask are merged into
 * the same output. The stream is built lazily and shared through replay(1).refCount(): subscribers
 * see the latest task, and the upstream is dropped when the last subscriber leaves.
 */
package com.solrorex.keeping.selectedtask

import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.ProjectOrTask
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.tasks.TaskSummary
import com.solrorex.keeping.tasks.TasksSource
import arrow.core.Option
import arrow.core.toOption
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import net.elrarix.Result

internal class CurrentSelectedTaskRepository(
    private val selectedTaskId: Int?,
    private val tasksProvider: TasksSource,
    private val organisationInteractor: CurrentOrganisationProvider2
) : SelectedTaskRepository {

    /**
     * The BehaviorSubject keeps the last task set by hand, so a new subscription to the merged
     * stream receives that task as well.
     */
    private val taskSubject = BehaviorSubject.create<Option<TaskSummary>>()

    private val selectedTaskLazy = lazy {
        Observable.combineLatest(tasksProvider.tasks(), organisationInteractor.observeCurrentOrganisation(),
            BiFunction<Result<List<TaskSummary>>, Organisation, Option<TaskSummary>> { result, organisation ->
                val user = organisation.user
                return@BiFunction findSelectedTask(result, user).toOption()
            }
        )
            .filter { it.isDefined() }
            .mergeWith(taskSubject)
            .concatWith(taskSubject)
            .replay(1)
            .refCount()
    }

    // Prefers the configured task id, otherwise the first task assigned to the user.
    private fun findSelectedTask(result: Result<List<TaskSummary>>, user: User): TaskSummary? =
        if (result !is Result.Success) {
            null
        } else {
            val tasks = result.value
            val projectOrTask = user.timesheetType
            // Example: with selectedTaskId null and timesheetType Task(taskId = 7), taskId is 7.
            // If the list has no task 7, the first task whose id is in assignedTaskIds is used
            // instead.
            val taskId = this.selectedTaskId
                ?: when (projectOrTask) {
                    is ProjectOrTask.Task -> projectOrTask.taskId
                    else -> null
                }
            val taskIds = user.assignedTaskIds ?: emptyList()

            tasks.firstOrNull { taskId != null && it.id == taskId }
                ?: tasks.firstOrNull { taskIds.contains(it.id) }
        }

    override fun setSelectedTask(task: TaskSummary) {
        taskSubject.onNext(task.toOption())
    }

    override val selectedTask: Observable<Option<TaskSummary>>
        get() = selectedTaskLazy.value
}
