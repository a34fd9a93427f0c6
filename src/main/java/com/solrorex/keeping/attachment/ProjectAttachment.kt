/*
 * Makes a single project usable for a user. It fetches the project, restores and refetches it when
 * archived, then calls the project remover unless the user is already listed as a participant.
 * Each private extension receives the Project produced by the previous flatMapResult step.
 */
package com.solrorex.keeping.attachment

import net.elrarix.flatMapResult
import net.elrarix.Result

import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectFetcher
import com.solrorex.keeping.projects.ProjectRemover
import com.solrorex.keeping.projects.ProjectRestorer

import io.reactivex.Single

class ProjectAttachment(
    private val userId: Int,
    private val projectId: Int,
    private val projectsRetriever: ProjectFetcher,
    private val projectRestorer: ProjectRestorer,
    private val userToProjectAttacher: ProjectRemover
) : Attachment {

    override fun execute(): Single<Result<Unit>> {
        return projectsRetriever.fetch(projectId = projectId)
            .flatMapResult { it.restoreProject() }
            .flatMapResult { it.attachUser() }
    }

    private fun Project.attachUser(): Single<Result<Unit>> {
        return when {
            // Succeeds without a call only when the id matches and the user is listed; a null list
            // falls through to the remover.
            id == projectId && participatingUserIds?.contains(userId) == true -> Single.just(Result.success(Unit))
            else -> userToProjectAttacher.deleteProject(projectId = projectId, userId = userId)
        }
    }

    private fun Project.restoreProject(): Single<Result<Project>> {
        return when {
            // Restores only when the fetched project's id matches and it is archived; the refetch
            // hands the restored state on to attachUser.
            id == projectId && isArchived -> projectRestorer.restore(projectId = projectId)
                .flatMapResult { projectsRetriever.fetch(projectId = projectId) }
            else -> Single.just(Result.success(this))
        }
    }
}
