/*
 * Picks which task to preselect for the currently selected project and lets callers override that
 * choice. Each project emission switches to a fresh combination of that project's tasks and the
 * current organisation, which reruns findSelectedTask. switchMap drops the previous project's
 * stream. Once a task is set by hand, automatic picking stops for that project, and only manual
 * tasks are forwarded until the project changes.
 */
package com.solrorex.keeping.selectedtask

import com.solrorex.keeping.projectselection.SelectedProjectSource
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.ProjectOrTask
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import com.solrorex.keeping.tasks.TasksForProjectSource
import arrow.core.Option
import arrow.core.toOption
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import net.elrarix.Result

internal class ProjectSelectedTaskRepository(
    private val selectedTaskId: Int?,
    private val selectProjectInteractor: SelectedProjectSource,
    private val tasksProvider: TasksForProjectSource,
    private val organisationInteractor: CurrentOrganisationProvider2
) : SelectedTaskRepository {

    /**
     * A PublishSubject replays nothing, so a task set before the inner stream subscribes is never
     * delivered.
     */
    private val taskSubject = PublishSubject.create<Option<TaskSummary>>()

    private val selectedTaskLazy = lazy {
        // replay(1) with autoConnect shares one upstream and gives late subscribers the latest task.
        // The upstream is kept when the last subscriber leaves, so a task set while a picker covers
        // the editor is still delivered.
        selectProjectInteractor.selectedProject
            .switchMap { tasksForProject(it.orNull()) }
            .replay(1)
            .autoConnect()
    }

    private fun tasksForProject(project: Project?): Observable<Option<TaskSummary>> =
        if (project == null) {
            // Unlike other empty results, this None is not filtered out, so clearing the project
            // also clears the task.
            Observable.just(Option.empty())
        } else {
            Observable.combineLatest(tasksProvider.tasksForProject(project.id), organisationInteractor.observeCurrentOrganisation(),
                BiFunction<Result<List<TaskSummary>>, Organisation, Option<TaskSummary>> { result, organisation ->
                    val timesheetType = organisation.user.timesheetType
                    return@BiFunction findSelectedTask(result, project, timesheetType).toOption()
                }
            )
                .filter { it.isDefined() }
                .takeUntil(taskSubject)
                .mergeWith(taskSubject)
        }

    // Prefers the configured task id, otherwise the first task assigned to the project.
    private fun findSelectedTask(
        result: Result<List<TaskSummary>>,
        project: Project,
        projectOrTask: ProjectOrTask?
    ): TaskSummary? =
        if (result !is Result.Success) {
            null
        } else {
            val tasks = result.value
            // Example: with selectedTaskId null and timesheetType ProjectAndTask,
            // taskIdFor(project.id) gives the preferred task. If no task has that id, the first
            // task listed in project.taskIds is taken.
            val taskId = this.selectedTaskId ?: when (projectOrTask) {
                is ProjectOrTask.ProjectAndTask -> projectOrTask.taskIdFor(project.id)
                else -> null
            }
            val taskIds = project.taskIds ?: emptyList()

            tasks.firstOrNull { taskId != null && it.id == taskId }
                ?: tasks.firstOrNull { taskIds.contains(it.id) }
        }

    override fun setSelectedTask(task: TaskSummary) {
        taskSubject.onNext(task.toOption())
    }

    override val selectedTask: Observable<Option<TaskSummary>>
        get() = selectedTaskLazy.value
}
