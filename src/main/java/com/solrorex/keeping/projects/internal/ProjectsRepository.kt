/*
 * Merges the projects carried on the current user with the projects listed by the server into one
 * stream of Results. The BehaviorSubject starts out holding Unit, so the first subscription
 * triggers a server fetch, and each refresh() call triggers another. switchMap drops a fetch still
 * in flight when a newer one starts. The merged stream emits each source's whole list as it
 * arrives rather than combining them.
 */
package com.solrorex.keeping.projects.internal

import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectsService
import com.solrorex.keeping.user.UserStream
import net.elrarix.Result
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

/**
 * Repository responsible to provide the available projects. This manages both the server projects
 * and the local projects.
 */
class ProjectsRepository(
        private val workspaceId: Int,
        private val userInteractor: UserStream,
        private val projectsService: ProjectsService
) {
    private val subject = BehaviorSubject.createDefault(Unit)

    val availableProjects: Observable<Result<List<Project>>> by lazy {
        mergeLocalAndServerProjects().share()
    }

    private fun mergeLocalAndServerProjects(): Observable<Result<List<Project>>> {
        val serverSource = subject
                .switchMap { fetchServerProjects() }
                .share()

        return Observable.merge(userInteractor.user.map(ProjectsResultMapper), serverSource)
    }

    private fun fetchServerProjects(): Observable<Result<List<Project>>> =
            projectsService.listProjects(workspaceId).toObservable()

    /**
     * Call to refresh the server source
     */
    fun refresh() {
        subject.onNext(Unit)
    }

    private object ProjectsResultMapper : Function<User, Result<List<Project>>> {
        override fun apply(it: User): Result<List<Project>> {
            // A user whose projects are null yields a success with an empty list, never a failure.
            return Result.success(it.projects ?: listOf())
        }
    }
}
