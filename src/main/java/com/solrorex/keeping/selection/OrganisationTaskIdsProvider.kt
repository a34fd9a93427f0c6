/*
 * Streams the task ids the user may pick from, chosen by the current organisation's projects
 * setting. With projects enabled, the ids follow the selected project and change with every
 * project selection; otherwise they are the user's assigned task ids, emitted once per
 * organisation. switchMap drops the previous project stream when a new organisation arrives.
 */
package com.solrorex.keeping.selection

import com.solrorex.keeping.TaskId
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projectselection2.SelectedProjectStore
import io.reactivex.Observable

class OrganisationTaskIdsProvider(
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val projectSelector: SelectedProjectStore,
) : TaskIdsProvider {

    override fun taskIds(): Observable<List<TaskId>> =
        organisationInteractor.observeCurrentOrganisation().switchMap { organisation ->
            if (organisation.projectsAndTasksSetting.hasProjects) {
                selectedProjectTaskIds()
            } else {
                taskIdsFromOrganisation(organisation)
            }
        }

    private fun selectedProjectTaskIds(): Observable<List<TaskId>> {
        return projectSelector.getSelectedProjectObservable().map { tasksIdsFor(it.orNull()) }
    }

    private fun taskIdsFromOrganisation(organisation: Organisation): Observable<List<TaskId>> {
        return Observable.just(organisation.user.assignedTaskIds?.map { TaskId(it.toInt()) } ?: emptyList())
    }

    /**
     * A missing project and a project with no task ids both give an empty list, never null.
     */
    private fun tasksIdsFor(project: Project?): List<TaskId> {
        if (project == null) {
            return emptyList()
        }

        return project.taskIds?.map {
            TaskId(it.toInt())
        } ?: emptyList()
    }
}
