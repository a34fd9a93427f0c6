/*
 * Stops running entries that share a userId with the given day, both locally and on the server.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.timesheet.api.StopEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Single
import org.joda.time.DateTime

class StopEntryChange(
        private val workspaceId: Int,
        private val entry: TimesheetDay,
        private val endedAt : DateTime,
        private val timesheetService: TimesheetApi,
        private val localIdCreator: LocalIdCreator
) : EntryStateHandler {

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState.Loaded = noEntries

    /**
     * Matching entries are closed at endedAt: an OngoingTimeEntry through stop, an
     * OngoingHoursEntry through finish. Other types and other userIds pass through unchanged, and
     * an empty state stays empty.
     */
    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState.Loaded = EntriesState.Loaded.NonEmpty(
            entries.entries.map {
                if(entry.userId == it.userId) {
                    ((it as? OngoingTimeEntry)?.stop(endedAt)
                            ?: (it as? OngoingHoursEntry)?.finish(endedAt)) ?: it
                } else {
                    it
                }
            }
    )

    /**
     * The server is told to stop the entry's projectId, or the id that findCorrespondingId finds
     * for its userId; without either, the current state is emitted and nothing is sent.
     */
    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> =
        (entry.projectId ?: currentState.findCorrespondingId(entry.userId))?.let { id ->
            timesheetService.stopEntry(workspaceId, StopEntry(id))
                    .mapApiResult(currentState) { localIdCreator.nextId() }
        } ?: Single.just(currentState)
}
