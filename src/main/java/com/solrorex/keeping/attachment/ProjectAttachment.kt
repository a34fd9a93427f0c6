package com.solrorex.keeping.attachment

import net.elrarix.a
import net.elrarix.d_2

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

    /**
     * Restore runs first so attachUser receives the project fetched after any restore.
     */
    override fun execute(): Single<d_2<Unit>> {
        return projectsRetriever.fetch(projectId = projectId)
            .a { it.restoreProject() }
            .a { it.attachUser() }
    }

    private fun Project.attachUser(): Single<d_2<Unit>> {
        return when {
            id == projectId && cachedTaskIds?.contains(userId) == true -> Single.just(d_2.a(Unit))
            else -> userToProjectAttacher.deleteProject(projectId = projectId, userId = userId)
        }
    }

    private fun Project.restoreProject(): Single<d_2<Project>> {
        return when {
            // Only an archived project with the matching id is restored, then fetched again. Any
            // other project passes through as is.
            id == projectId && isArchived -> projectRestorer.restore(projectId = projectId)
                .a { projectsRetriever.fetch(projectId = projectId) }
            else -> Single.just(d_2.a(this))
        }
    }
}
