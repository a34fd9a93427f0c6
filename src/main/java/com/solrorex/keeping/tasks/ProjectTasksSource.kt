/*
 * Supplies the tasks for one project, sorted with AvailableTaskComparator, by delegating to
 * RoleAvailableTasksForProject, which create builds from a team-member provider and an admin
 * provider. Unlike AvailableTasksSource, nothing is cached: each tasksForProject call builds a new
 * sorted Observable. refresh is forwarded to the role-based source.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import net.elrarix.mapResult
import com.solrorex.keeping.projects.ProjectsService
import com.solrorex.keeping.tasks.availability.AdminAvailableTasksForProjectProvider
import com.solrorex.keeping.tasks.availability.RoleAvailableTasksForProject
import com.solrorex.keeping.tasks.availability.TeamMemberAvailableTasksForProjectProvider
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable

class ProjectTasksSource private constructor(
  private val source: RoleAvailableTasksForProject
) : TasksForProjectSource {

  /**
   * The projectId given here goes to the role-based source on each call; the admin provider
   * already received its own projectId in create.
   */
  override fun tasksForProject(projectId: Int): Observable<Result<List<AvailableTask>>> =
      source.getAvailableTasks(projectId).mapResult { it.sortedWith(AvailableTaskComparator) }

  override fun refresh() =
      source.refresh()

  companion object {
    // The same UserStream is handed to the role-based source and to both providers.
    fun create(
      projectId: Int,
      userInteractor: UserStream,
      projectsService: ProjectsService,
      tasksService: TasksService
    ): ProjectTasksSource =
        ProjectTasksSource(RoleAvailableTasksForProject(
            userInteractor = userInteractor,
            teamMemberAvailableTasksForProjectProvider = TeamMemberAvailableTasksForProjectProvider(
                userInteractor = userInteractor),
            adminAvailableTasksForProjectProvider = AdminAvailableTasksForProjectProvider(
                projectId,
                userInteractor = userInteractor,
                projectsService = projectsService,
                tasksService = tasksService)
        ))
  }
}
