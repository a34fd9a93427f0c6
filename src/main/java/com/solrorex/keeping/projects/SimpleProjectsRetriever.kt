/*
 * Fetches projects through ProjectsService for the workspace id fixed at construction. A nested
 * consumer logs failed project-list results at info level.
 */
package com.solrorex.keeping.projects

import app.log.GlobalLogger
import net.elrarix.Result
import io.reactivex.Single
import io.reactivex.functions.Consumer

class SimpleProjectsRetriever(
        private val workspaceId: Int,
        private val projectsService: ProjectsService
) : ProjectFetcher {
    private val retrieveProjects by lazy {
        projectsService.listProjects(workspaceId)
                .doOnSuccess(ProjectsFailureLogger)
                .toObservable()
                .share()
                .firstOrError()
    }

    /**
     * Returns the service's Single as is, so a failure reaches the caller as a Result.Failure
     * rather than an exception.
     */
    override fun fetch(projectId: Int): Single<Result<Project>> {
        return projectsService.retrieveProject(workspaceId, projectId)
    }

    private object ProjectsFailureLogger : Consumer<Result<List<Project>>> {
        override fun accept(result: Result<List<Project>>) {
            // Successes are ignored, and the ?. skips logging when no logger is installed.
            if (result is Result.Failure) {
                GlobalLogger.current?.info { "Failed to retrieve projects: ${result.httpError}" }
            }
        }
    }
}
