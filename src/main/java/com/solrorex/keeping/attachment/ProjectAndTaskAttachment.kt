/*
 * Brings a project and a task into a usable state for a user. It fetches the project, restores it
 * if archived, restores the task if archived, makes sure the task is in the project, then checks
 * the user's participation. Each flatMapResult step receives the Project produced by the step
 * before it. Every change is followed by a fresh fetch of the project, so later checks look at
 * current data.
 */
package com.solrorex.keeping.attachment

import net.elrarix.flatMapResult
import net.elrarix.Result

import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectFetcher
import com.solrorex.keeping.projects.ProjectRemover
import com.solrorex.keeping.projects.ProjectRestorer
import com.solrorex.keeping.projects.ProjectUpdater
import com.solrorex.keeping.tasks.TaskFetcher
import com.solrorex.keeping.tasks.TaskRestorer

import io.reactivex.Single

class ProjectAndTaskAttachment(
    private val userId: Int,
    private val projectId: Int,
    private val taskId: Int,
    private val projectsRetriever: ProjectFetcher,
    private val tasksRetriever: TaskFetcher,
    private val projectRestorer: ProjectRestorer,
    private val taskRestorer: TaskRestorer,
    private val taskToProjectAttacher: ProjectUpdater,
    private val userToProjectAttacher: ProjectRemover
) : Attachment {

    override fun execute(): Single<Result<Unit>> {
        return projectsRetriever.fetch(projectId = projectId)
            .flatMapResult { it.restoreProject() }
            .flatMapResult { it.restoreTaskProject() }
            .flatMapResult { it.ensureProjectContainsTask() }
            .flatMapResult { it.attachUser() }
    }

    private fun Project.ensureProjectContainsTask(): Single<Result<Project>> {
        return when {
            // Skips the update only when the project matches projectId and its taskIds already
            // contain taskId. A null taskIds counts as not containing it, so the project is
            // updated and then refetched.
            id == projectId && taskIds?.contains(taskId) == true -> Single.just(Result.success(this))
            else -> taskToProjectAttacher.updateProject(projectId = projectId, taskId = taskId)
                .flatMapResult { projectsRetriever.fetch(projectId = projectId) }
        }
    }

    private fun Project.attachUser(): Single<Result<Unit>> {
        return when {
            // A null participatingUserIds is treated as the user being absent, so the else branch
            // calls the remover with both ids.
            id == projectId && participatingUserIds?.contains(userId) == true -> Single.just(Result.success(Unit))
            else -> userToProjectAttacher.deleteProject(projectId = projectId, userId = userId)
        }
    }

    private fun Project.restoreProject(): Single<Result<Project>> {
        return when {
            // The id check guards against the fetch returning a different project; after a
            // restore, the refetched project replaces the stale archived one.
            id == projectId && isArchived -> projectRestorer.restore(projectId = projectId)
                .flatMapResult { projectsRetriever.fetch(projectId = projectId) }
            else -> Single.just(Result.success(this))
        }
    }

    private fun Project.restoreTaskProject(): Single<Result<Project>> {
        return tasksRetriever.fetchTask(taskId = taskId).flatMapResult { task ->
            when {
                // The task's own archived state decides this branch. After restoring the task, the
                // project is refetched so the containment check sees current data; otherwise the
                // receiver project passes through unchanged.
                task.id == taskId && task.isArchived() -> taskRestorer.restoreTask(taskId = taskId)
                    .flatMapResult { projectsRetriever.fetch(projectId = projectId) }
                else -> Single.just(Result.success(this))
            }
        }
    }
}
