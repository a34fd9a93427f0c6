/*
 * Sends a manual entry to the timesheet API as an update without changing local state first. Both
 * state handlers return their input as is, so only process does any work. process uses the entry's
 * projectId, or else the id that findCorrespondingId finds for the entry's userId in the current
 * state. When neither exists, it emits the current state and sends no request.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import com.solrorex.keeping.timesheet.api.UpdateEntry
import io.reactivex.Single
import org.joda.time.LocalDate
import org.joda.time.Seconds

class CreateManualEntryChange(
        private val entry: StoppedEntry,
        private val workspaceId: Int,
        private val date: LocalDate,
        private val duration: Seconds?,
        private val description: String?,
        private val timesheetService: TimesheetApi,
        private val localIdCreator: LocalIdCreator
) : EntryStateHandler {

    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty) = entries

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState = noEntries

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState>
            = (entry.projectId ?: currentState.findCorrespondingId(entry.userId))?.let {
            timesheetService.updateEntry(userId = workspaceId, entry = UpdateEntry(
                    it,
                    workspaceId,
                    date,
                    null,
                    null,
                    null,
                    duration,
                    null,
                    description,
                    null
            )).mapApiResult(currentState) { localIdCreator.nextId() }
        } ?: Single.just(currentState)
}
