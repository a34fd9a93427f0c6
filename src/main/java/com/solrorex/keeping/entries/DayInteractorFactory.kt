/*
 * Holds the shared services once and builds a DayTimesheetController for a given workspace, user
 * and date, passing each dependency through by name.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries2.EntryQueueFactory
import com.solrorex.keeping.entries2.LocalIdCreator
import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.timesheet.api.TimesheetApi
import org.joda.time.LocalDate

class DayInteractorFactory(
    private val timesheetService: TimesheetApi,
    private val localIdCreator: LocalIdCreator,
    private val organisationsListInteractor: OrganisationsRepository,
    private val entryPreparerFactory: AttachmentFactory,
    private val serverTimeProvider: ServerTimeSource,
    private val queueFactory: EntryQueueFactory
) {

	/**
	 * Each call builds a new controller with no caching. TimesheetInteractor keeps one per date in
	 * its dayMap, so calling this directly for a date it already holds gives a second, separate
	 * controller.
	 */
	fun createDayInteractor(workspaceId: Int, userId: Int, date: LocalDate) = DayTimesheetController(
		date = date,
		workspaceId = workspaceId,
		userId = userId,
		timesheetService = timesheetService,
		localIdCreator = localIdCreator,
		organisationsListInteractor = organisationsListInteractor,
		serverTimeProvider = serverTimeProvider,
		entryPreparerFactory = entryPreparerFactory,
		queueFactory = queueFactory
	)
}
