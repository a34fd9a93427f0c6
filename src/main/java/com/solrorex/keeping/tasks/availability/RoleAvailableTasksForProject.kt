/*
 * Builds a task stream for one project id, taking it from the provider that matches the user's
 * current role and switching to the other provider when the role changes. Unlike the non-project
 * variant, each call returns a new observable that is not shared.
 */
package com.solrorex.keeping.tasks.availability

import net.elrarix.Result
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable

class RoleAvailableTasksForProject(
    private val userInteractor: UserStream,
    private val teamMemberAvailableTasksForProjectProvider: TeamMemberAvailableTasksForProjectProvider,
    private val adminAvailableTasksForProjectProvider: AdminAvailableTasksForProjectProvider
) {

    /**
     * distinctUntilChanged stops user updates that keep the same role from restarting the provider
     * stream.
     */
    private val userRole by lazy {
        userInteractor.user
            .map { it.role }
            .distinctUntilChanged()
    }

    fun getAvailableTasks(projectId: Int): Observable<Result<List<AvailableTask>>> {
        return loadAvailableTasks(projectId)
    }

    private fun loadAvailableTasks(projectId: Int): Observable<Result<List<AvailableTask>>> {
        return userRole.switchMap { role ->
            when (role) {
                User.Role.TEAM_MEMBER -> teamMemberAvailableTasksForProjectProvider.getAvailableTasks(projectId)
                User.Role.ADMINISTRATOR -> adminAvailableTasksForProjectProvider.availableTasks(projectId)
            }
        }
    }

    /**
     * Both providers are refreshed, whichever role is active.
     */
    fun refresh() {
        teamMemberAvailableTasksForProjectProvider.refresh()
        adminAvailableTasksForProjectProvider.refresh()
    }
}
