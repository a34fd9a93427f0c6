/*
 * Declares how callers get an attachment operation from an optional project id and task id. The
 * companion wires the eight collaborators into the default implementation.
 */
package com.solrorex.keeping.attachment

import com.solrorex.keeping.projects.ProjectFetcher
import com.solrorex.keeping.projects.ProjectRemover
import com.solrorex.keeping.projects.ProjectRestorer
import com.solrorex.keeping.projects.ProjectUpdater
import com.solrorex.keeping.tasks.TaskFetcher
import com.solrorex.keeping.tasks.TaskRestorer
import com.solrorex.keeping.user.UserStream

import io.reactivex.Single

interface AttachmentFactory {
    /**
     * Either id may be null. The returned Single yields the operation to run; it does not run it.
     */
    fun createAttachment(projectId: Int?, taskId: Int?): Single<Attachment>

    companion object Factory {

        // Only forwards each argument, under the same name, to DefaultAttachmentFactory, so
        // callers can depend on the interface alone.
        @Suppress("LongParameterList")
        fun create(
            userId: Int,
            userInteractor: UserStream,
            projectsRetriever: ProjectFetcher,
            tasksRetriever: TaskFetcher,
            projectRestorer: ProjectRestorer,
            taskRestorer: TaskRestorer,
            taskToProjectAttacher: ProjectUpdater,
            userToProjectAttacher: ProjectRemover
        ): AttachmentFactory = DefaultAttachmentFactory(
            userId = userId,
            userInteractor = userInteractor,
            projectsRetriever = projectsRetriever,
            tasksRetriever = tasksRetriever,
            projectRestorer = projectRestorer,
            taskRestorer = taskRestorer,
            taskToProjectAttacher = taskToProjectAttacher,
            userToProjectAttacher = userToProjectAttacher
        )
    }
}
