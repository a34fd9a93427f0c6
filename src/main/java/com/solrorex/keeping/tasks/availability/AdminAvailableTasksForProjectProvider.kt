/*
 * Merges tasks from the user's cached project with tasks loaded from the server into one stream
 * for a project. A BehaviorSubject drives the server loads: its initial value makes the first
 * subscription load at once, and refresh() pushes another to reload. Each load fetches the project
 * and the organisation's task list together and wraps each task as an AvailableTask for that
 * project.
 */
package com.solrorex.keeping.tasks.availability

import net.elrarix.Result
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectsService
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.tasks.Task
import com.solrorex.keeping.tasks.TasksService
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject

/**
 * Provides the tasks available for a project, both from the
 * user's state and as loaded from the server.
 */
class AdminAvailableTasksForProjectProvider(
    private val organisationId: Int,
    private val userInteractor: UserStream,
    private val projectsService: ProjectsService,
    private val tasksService: TasksService,
) {
    /**
     * Every stream from availableTasks listens to this one subject, so a single refresh reloads
     * all of them.
     */
    private val subject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    private fun projectFor(projectId: Int): Single<Result<Project>> {
        return projectsService.retrieveProject(organisationId, projectId)
    }

    private fun loadTasks(): Single<Result<List<Task>>> {
        return tasksService.listTasks(organisationId)
    }

    private fun loadAvailableTasks(projectId: Int): Single<Result<List<AvailableTask>>> {
        // zip waits for both requests. The combined Result is built from the project's Result via
        // flatMap, with the task list mapped inside it.
        return Singles.zip(
            projectFor(projectId), loadTasks()
        ) { projectResult, tasks ->
            projectResult.flatMap { project ->
                tasks.map { taskList ->
                    taskList.map { task ->
                        AvailableTask.fromTaskAndProject(task, project)
                    }
                }
            }
        }
    }

    /**
     * Stream of the available tasks for the given project.
     */
    fun availableTasks(projectId: Int): Observable<Result<List<AvailableTask>>> {
        // switchMap drops a load still in flight when refresh fires again. share lets the merged
        // branches below use one request per trigger.
        val serverTasks = subject.switchMap {
            loadAvailableTasks(projectId).toObservable()
        }.share()

        val projectTasks = userInteractor.user.map { user ->
            val project = user.projects?.firstOrNull { project -> project.id == projectId }
            // A missing project or a null task list both give a successful empty list. For
            // example, projectId 7 with user projects 3 and 5 emits Result.success(emptyList()).
            val tasksForProject = when (project) {
                null -> emptyList<AvailableTask>()
                else -> project.tasks?.map { task ->
                    AvailableTask.fromTaskAndProject(task, project)
                } ?: emptyList()
            }
            Result.success(tasksForProject)
        }.mergeWith(serverTasks)

        return Observable.merge(projectTasks, serverTasks)
    }

    /**
     * Can be called to trigger a refresh.
     */
    fun refresh() {
        subject.onNext(Unit)
    }
}
