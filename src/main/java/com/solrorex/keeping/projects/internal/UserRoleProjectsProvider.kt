/*
 * Chooses the project source by the current user's role: team members read projects from the user
 * stream, and administrators read them from the repository. A role change drops the old source.
 * Refresh refreshes both sources whatever the role.
 */
package com.solrorex.keeping.projects.internal

import net.elrarix.Result
import com.solrorex.keeping.organisation.User.Role
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable

class UserRoleProjectsProvider(
    private val userInteractor: UserStream,
    private val teamMemberAvailableProjectsProvider: TeamMemberAvailableProjectsProvider,
    private val adminAvailableProjectsProvider: ProjectsRepository,
) {

    /**
     * Repeated emissions with the same role are dropped, so only an actual role change restarts
     * the source switch in availableProjects.
     */
    private val userRole: Observable<Role> by lazy {
        userInteractor.user
            .map { it.role }
            .distinctUntilChanged()
    }

    val availableProjects: Observable<Result<List<Project>>> by lazy {
        userRole
            .switchMap { role ->
                when (role) {
                    Role.TEAM_MEMBER -> teamMemberAvailableProjectsProvider.availableProjects
                    Role.ADMINISTRATOR -> adminAvailableProjectsProvider.availableProjects
                }
            }
            .share()
    }

    fun refresh() {
        teamMemberAvailableProjectsProvider.refresh()
        adminAvailableProjectsProvider.refresh()
    }
}
