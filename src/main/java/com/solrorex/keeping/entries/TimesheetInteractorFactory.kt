/*
 * Builds a TimesheetInteractor2 by wiring a TimesheetInteractor over a DayInteractorFactory. The
 * day factory receives the API, the organisations repository, the server time source, a new
 * IncrementingLocalIdCreator, a DefaultEntryQueueFactory and an entry preparer. The preparer is
 * built by AttachmentFactory.create from the user, project and task collaborators. The factory
 * holds no state, so each call builds a separate object graph.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries2.DefaultEntryQueueFactory
import com.solrorex.keeping.entries2.IncrementingLocalIdCreator
import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.projects.ProjectFetcher
import com.solrorex.keeping.projects.ProjectRemover
import com.solrorex.keeping.projects.ProjectRestorer
import com.solrorex.keeping.projects.ProjectUpdater
import com.solrorex.keeping.tasks.TaskFetcher
import com.solrorex.keeping.tasks.TaskRestorer
import com.solrorex.keeping.timesheet.api.TimesheetApi
import com.solrorex.keeping.user.UserStream

/**
 * Takes no constructor arguments; everything arrives through createInteractor.
 */
class TimesheetInteractorFactory(
) {
    /**
     * Arguments are passed through by name. userId reaches both the interactor and the preparer,
     * and serverTimeProvider reaches both the interactor and the day factory, so those layers see
     * the same values. Each call creates new IncrementingLocalIdCreator and
     * DefaultEntryQueueFactory instances.
     */
    fun createInteractor(
        workspaceId: Int,
        userId: Int,
        serverTimeProvider: ServerTimeSource,
        timesheetService: TimesheetApi,
        organisationsListInteractor: OrganisationsRepository,
        userInteractor: UserStream,
        projectsRetriever: ProjectFetcher,
        tasksRetriever: TaskFetcher,
        projectRestorer: ProjectRestorer,
        taskRestorer: TaskRestorer,
        taskToProjectAttacher: ProjectUpdater,
        userToProjectAttacher: ProjectRemover,
    ): TimesheetInteractor2 = TimesheetInteractor(
        workspaceId = workspaceId,
        userId = userId,
        serverTimeProvider = serverTimeProvider,
        timesheetInteractorFactory = DayInteractorFactory(
            timesheetService = timesheetService,
            localIdCreator = IncrementingLocalIdCreator(),
            organisationsListInteractor = organisationsListInteractor,
            entryPreparerFactory = AttachmentFactory.create(
                userId = userId,
                userInteractor = userInteractor,
                projectsRetriever = projectsRetriever,
                tasksRetriever = tasksRetriever,
                projectRestorer = projectRestorer,
                taskRestorer = taskRestorer,
                taskToProjectAttacher = taskToProjectAttacher,
                userToProjectAttacher = userToProjectAttacher
            ),
            serverTimeProvider = serverTimeProvider,
            queueFactory = DefaultEntryQueueFactory()
        )
    )
}
