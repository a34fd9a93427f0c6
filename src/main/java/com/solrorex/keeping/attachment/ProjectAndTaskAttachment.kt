package com.solrorex.keeping.attachment

import net.elrarix.a
import net.elrarix.d_2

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

    /**
     * Both restores come before ensureProjectContainsTask, so its taskIds check sees the project
     * as fetched after any restore.
     */
    override fun execute(): Single<d_2<Unit>> {
        return projectsRetriever.fetch(projectId = projectId)
            .a { it.restoreProject() }
            .a { it.restoreTaskProject() }
            .a { it.ensureProjectContainsTask() }
            .a { it.attachUser() }
    }

    private fun Project.ensureProjectContainsTask(): Single<d_2<Project>> {
        return when {
            // A null taskIds counts as not containing the task, so the update call runs.
            id == projectId && taskIds?.contains(taskId) == true -> Single.just(d_2.a(this))
            else -> taskToProjectAttacher.updateProject(projectId = projectId, taskId = taskId)
                .a { projectsRetriever.fetch(projectId = projectId) }
        }
    }

    private fun Project.attachUser(): Single<d_2<Unit>> {
        return when {
            id == projectId && cachedTaskIds?.contains(userId) == true -> Single.just(d_2.a(Unit))
            else -> userToProjectAttacher.deleteProject(projectId = projectId, userId = userId)
        }
    }

    private fun Project.restoreProject(): Single<d_2<Project>> {
        return when {
            id == projectId && isArchived -> projectRestorer.restore(projectId = projectId)
                .a { projectsRetriever.fetch(projectId = projectId) }
            else -> Single.just(d_2.a(this))
        }
    }

    private fun Project.restoreTaskProject(): Single<d_2<Project>> {
        // A non-archived task passes the current project on unchanged. After a restore, the
        // project is fetched again instead.
        return tasksRetriever.fetchTask(taskId = taskId).a { task ->
            when {
                task.id == taskId && task.isArchived -> taskRestorer.restoreTask(taskId = taskId)
                    .a { projectsRetriever.fetch(projectId = projectId) }
                else -> Single.just(d_2.a(this))
            }
        }
    }
}
