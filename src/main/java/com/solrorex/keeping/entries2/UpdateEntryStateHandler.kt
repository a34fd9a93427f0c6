/*
 * Sends new date, start, end and notes for an existing running entry to the timesheet service,
 * with project, task and external references left null in the request. handleEntries and
 * handleNoEntries return their input, so no local copy is put into the loaded state. The new state
 * comes only from process, which rebuilds it from the response through mapApiResult.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import com.solrorex.keeping.timesheet.api.UpdateEntry
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.LocalDate

class UpdateEntryStateHandler(
    private val entry: RunningEntry,
    private val timesheetId: Int,
    private val date: LocalDate,
    private val startedAt: DateTime,
    private val endedAt: DateTime?,
    private val description: String?,

    private val timesheetService: TimesheetApi,
    private val localIdCreator: LocalIdCreator
) : EntryStateHandler {

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        // If neither entry.projectId nor the id looked up by entry.userId exists, the request is
        // skipped and currentState is emitted unchanged.
        val entryId =
            entry.projectId ?: currentState.findCorrespondingId(entry.userId) ?: return Single.just(
                currentState
            )

        // Entries in the response that match no entry in currentState receive fresh ids from
        // localIdCreator.
        return timesheetService.updateEntry(
            timesheetId,
            UpdateEntry(
                id = entryId,
                userId = timesheetId,
                date = date,
                projectId = null,
                taskId = null,
                startedAt = startedAt,
                confirmedDuration = null,
                endedAt = endedAt,
                notes = description,
                externalReferenceIdentifiers = null
            )
        )
            .mapApiResult(currentState) { localIdCreator.nextId() }
    }

    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState.Loaded.NonEmpty {
        return entries
    }

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState {
        return noEntries
    }

}
