/*
 * Turns each load result from the projects provider into a plain project list, so downstream
 * lookups see a list even when loading failed. The Result is folded with two stateless objects:
 * the error branch yields an empty list and the success branch passes the list through unchanged.
 */
package com.solrorex.keeping.projectselection2

import net.elrarix.HttpError
import net.elrarix.Result
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectsProvider
import io.reactivex.Observable
import io.reactivex.functions.Function

class AvailableProjectsProviderImpl(private val projectsProvider: ProjectsProvider): AvailableProjectsProvider {

    /**
     * Return a list of projects available to select, or an empty list if projects could not be loaded.
     */
    override fun getAvailableProjects(): Observable<List<Project>> = projectsProvider.availableProjects2.map(ProjectsTryMapper)

    private object ProjectsTryMapper: Function<Result<List<Project>>, List<Project>> {
        override fun apply(projectsTry: Result<List<Project>>): List<Project> = mapToProjects(projectsTry)

        private fun mapToProjects(projectsTry: Result<List<Project>>): List<Project> {
            // An empty list makes the lookups in the selection providers find nothing, so they
            // emit an empty Option.
            return projectsTry.fold(EmptyProjectsMapper, IdentityProjectsMapper)
        }
    }

    private object EmptyProjectsMapper: (HttpError) -> List<Project> {
        override fun invoke(error: HttpError): List<Project> = emptyList()
    }

    private object IdentityProjectsMapper: (List<Project>) -> List<Project> {
        override fun invoke(projects: List<Project>) = projects
    }
}
