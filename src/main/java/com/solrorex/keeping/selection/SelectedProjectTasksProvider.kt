/*
 * Streams the tasks the user can choose from, scoped to the selected project. Each new project id
 * replaces the previous task stream: with no project every task from TasksSource is offered, and
 * otherwise only that project's tasks. Both sources emit wrapped results, which are unwrapped to a
 * plain list, with one branch becoming an empty list instead of an error.
 */
package com.solrorex.keeping.selection

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.tasks.TaskSummary
import com.solrorex.keeping.tasks.TasksForProjectSource
import com.solrorex.keeping.tasks.TasksSource
import io.reactivex.Observable
import io.reactivex.functions.Function

class SelectedProjectTasksProvider(
    private val selectedProjectIdProvider: SelectedProjectIdProvider,
    private val tasksProvider: TasksSource,
    private val tasksForProjectProvider: TasksForProjectSource
) : AvailableTasksProvider {
    override fun availableTasks(): Observable<List<TaskSummary>> {
        return selectedProjectIdProvider.selectedProjectId()
            .switchMap { projectId -> availableTasksFor(projectId.orNull()) }
    }

    /**
     * For example, an empty Option from the provider becomes null here and falls through to
     * allTasks().
     */
    private fun availableTasksFor(projectId: ProjectId?): Observable<List<TaskSummary>> =
        if (projectId == null) {
            allTasks()
        } else {
            tasksForProjectProvider.tasksForProject(projectId.value).map(ProjectTasksTryMapper)
        }

    private fun allTasks(): Observable<List<TaskSummary>> {
        return tasksProvider.tasks()
            .map(TasksTryMapper)
    }

    /**
     * One branch of the wrapped result becomes an empty list and the other passes the tasks
     * through unchanged, typed as TaskSummary.
     */
    private object TasksTryMapper : Function<net.elrarix.Result<List<AvailableTask>>, List<TaskSummary>> {
        override fun apply(tasksTry: net.elrarix.Result<List<AvailableTask>>): List<TaskSummary> =
            tasksTry.fold(
                { emptyList() },
                { it })
    }

    /**
     * Performs the same unwrapping as TasksTryMapper, applied to the per-project stream.
     */
    private object ProjectTasksTryMapper :
        Function<net.elrarix.Result<List<AvailableTask>>, List<TaskSummary>> {
        override fun apply(tasksTry: net.elrarix.Result<List<AvailableTask>>): List<TaskSummary> =
            tasksTry.fold({ emptyList() }, { it })
    }

}
