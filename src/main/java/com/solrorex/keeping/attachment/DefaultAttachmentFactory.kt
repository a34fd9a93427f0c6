/*
 * Chooses which attachment operation to hand out, based on the current user's role and on which
 * ids are present. The user is read once from the user stream. Team members get the no-op
 * attachment. Administrators get an attachment built from the ids, and the injected collaborators
 * are passed through unchanged.
 */
package com.solrorex.keeping.attachment

import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.projects.ProjectFetcher
import com.solrorex.keeping.projects.ProjectRemover
import com.solrorex.keeping.projects.ProjectRestorer
import com.solrorex.keeping.projects.ProjectUpdater
import com.solrorex.keeping.tasks.TaskFetcher
import com.solrorex.keeping.tasks.TaskRestorer
import com.solrorex.keeping.user.UserStream

import io.reactivex.Single

class DefaultAttachmentFactory(
    private val userId: Int,
    private val userInteractor: UserStream,
    private val projectsRetriever: ProjectFetcher,
    private val tasksRetriever: TaskFetcher,
    private val projectRestorer: ProjectRestorer,
    private val taskRestorer: TaskRestorer,
    private val taskToProjectAttacher: ProjectUpdater,
    private val userToProjectAttacher: ProjectRemover
) : AttachmentFactory {

    /**
     * firstOrError takes only the first user emitted and errors the Single if the stream completes
     * empty; nothing is read until the Single is subscribed.
     */
    override fun createAttachment(projectId: Int?, taskId: Int?): Single<Attachment> =
        userInteractor.user.firstOrError().map { user: User ->
            when (user.role) {
                User.Role.TEAM_MEMBER -> NoAttachment
                User.Role.ADMINISTRATOR -> buildAttachment(projectId, taskId)
            }
        }

    private fun buildAttachment(
        projectId: Int?,
        taskId: Int?
    ): Attachment = when {
        // Branch order matters. With projectId 5 and taskId 9 the combined attachment is built.
        // With projectId 5 and a null taskId, ProjectAttachment is built. With a null projectId
        // and taskId 9, TaskAttachment is built. With both null, NoAttachment is used.
        projectId != null && taskId != null -> ProjectAndTaskAttachment(
            userId = userId,
            projectId = projectId,
            taskId = taskId,
            projectsRetriever = projectsRetriever,
            tasksRetriever = tasksRetriever,
            projectRestorer = projectRestorer,
            taskRestorer = taskRestorer,
            taskToProjectAttacher = taskToProjectAttacher,
            userToProjectAttacher = userToProjectAttacher
        )
        projectId != null -> ProjectAttachment(
            userId = userId,
            projectId = projectId,
            projectsRetriever = projectsRetriever,
            projectRestorer = projectRestorer,
            userToProjectAttacher = userToProjectAttacher
        )
        taskId != null -> TaskAttachment(
            taskId = taskId,
            tasksRetriever = tasksRetriever,
            taskRestorer = taskRestorer
        )
        else -> NoAttachment
    }
}
