/*
 * Picks the available-task stream that matches the current user's role and switches provider
 * whenever the role changes.
 */
package com.solrorex.keeping.tasks.availability

import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.user.UserStream

class RoleAvailableTasks(
    private val userInteractor: UserStream,
    private val teamMemberAvailableTasksProvider: TeamMemberAvailableTasksProvider,
    private val adminAvailableTasksProvider: AdminAvailableTasksProvider
) {

    private val userRole by lazy {
        userInteractor.user
            .map { it.role }
            .distinctUntilChanged()
    }

    /**
     * replay(1).refCount() shares one upstream subscription among subscribers and gives late
     * subscribers the last result. It disconnects when no subscribers are left.
     */
    val availableTasks by lazy {
        userRole
            .switchMap { role ->
                when (role) {
                    User.Role.TEAM_MEMBER -> teamMemberAvailableTasksProvider.availableTasks
                    User.Role.ADMINISTRATOR -> adminAvailableTasksProvider.availableTasks
                }
            }
            .replay(1)
            .refCount()
    }

    /**
     * Refreshes both providers, not just the one for the active role.
     */
    fun refresh() {
        teamMemberAvailableTasksProvider.refresh()
        adminAvailableTasksProvider.refresh()
    }
}
