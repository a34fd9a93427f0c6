/*
 * Derives the default task id from the current organisation's timesheet type, starting a new inner
 * stream whenever the organisation changes. For the project-and-task type, the result follows the
 * selected project and is looked up per project. A plain task type yields its configured id once,
 * and a project type or no type yields empty.
 */
package com.solrorex.keeping.selection

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.TaskId
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.ProjectOrTask
import com.solrorex.keeping.projectselection2.SelectedProjectStore
import io.reactivex.Observable
import arrow.core.toOption

class OrganisationDefaultTaskIdProvider(
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val projectSelector: SelectedProjectStore,
) : DefaultSelectedTaskIdProvider {

    override fun defaultSelectedTaskId(): Observable<arrow.core.Option<TaskId>> =
        organisationInteractor.observeCurrentOrganisation().switchMap { organisation ->
            when (val selection = organisation.user.timesheetType) {
                is ProjectOrTask.ProjectAndTask -> taskIdFromProjectSelection(selection)
                is ProjectOrTask.Task -> Observable.just(selection.taskId?.let(::TaskId).toOption())
                is ProjectOrTask.Project -> Observable.just(arrow.core.Option.empty())
                // A user with no timesheet type set gets no default task.
                null -> Observable.just(arrow.core.Option.empty())
            }
        }

    private fun taskIdFromProjectSelection(
        selection: ProjectOrTask.ProjectAndTask,
    ): Observable<arrow.core.Option<TaskId>> =
        projectSelector.getSelectedProjectObservable().map { project ->
            (
                taskIdForProject(
                    project.orNull()?.ref,
                    selection
                )
            ).toOption()
        }

    /**
     * Returns null when no project is selected or when the selection holds no task for that
     * project; otherwise the id is converted to Int to build TaskId.
     */
    private fun taskIdForProject(projectId: ProjectId?, projectOrTask: ProjectOrTask.ProjectAndTask): TaskId? {
        if (projectId == null) {
            return null
        }
        return projectOrTask.taskIdFor(projectId.value)?.let { taskId ->
            TaskId(taskId.toInt())
        }
    }
}
