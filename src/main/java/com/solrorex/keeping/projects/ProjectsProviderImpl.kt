/*
 * Exposes the projects from a UserRoleProjectsProvider, sorted by ProjectComparator and shared
 * among subscribers. The factory builds that store from a team-member provider and a
 * workspace-scoped repository, both tied to the same user stream. clear delegates to the store's
 * refresh.
 */
package com.solrorex.keeping.projects

import net.elrarix.mapResult
import net.elrarix.Result
import com.solrorex.keeping.projects.internal.ProjectsRepository
import com.solrorex.keeping.projects.internal.TeamMemberAvailableProjectsProvider
import com.solrorex.keeping.projects.internal.UserRoleProjectsProvider
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable

class ProjectsProviderImpl private constructor(
    private val store: UserRoleProjectsProvider
) : ProjectsProvider {
    /**
     * Sorts the list inside each result; replay(1).autoConnect subscribes to the store once and
     * hands the latest result to later subscribers.
     */
    private val availableProjects: Observable<Result<List<Project>>> by lazy {
        store.availableProjects
            .mapResult { it.sortedWith(ProjectComparator) }
            .replay(1)
            .autoConnect()
    }

    override fun clear() {
        store.refresh()
    }

    /**
     * Returns the lazy shared stream, so every caller gets the same instance.
     */
    override val availableProjects2 get() = availableProjects

    companion object ProjectsProviderFactory {
        fun create(
            workspaceId: Int,
            userInteractor: UserStream,
            projectsService: ProjectsService
        ) = ProjectsProviderImpl(
            UserRoleProjectsProvider(
                userInteractor = userInteractor,
                teamMemberAvailableProjectsProvider = TeamMemberAvailableProjectsProvider(userInteractor = userInteractor),
                adminAvailableProjectsProvider = ProjectsRepository(
                    workspaceId = workspaceId,
                    userInteractor = userInteractor,
                    projectsService = projectsService
                )
            )
        )
    }
}
