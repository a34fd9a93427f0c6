/*
 * Posts a time break built from the request to the timesheet API and maps the reply against the
 * current state. Both handle methods return the state they are given unchanged, so no entry is
 * inserted locally ahead of the reply. A local id is reserved at construction and used only by the
 * first process call; later calls take fresh ids.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.timesheet.api.CreateTimesBreak
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Single

class LoadEntriesCommand(
    private val request: EntryRequest2,
    private val timesheetService: TimesheetApi,
    private val localIdCreator: LocalIdCreator
) : EntryStateHandler {

    /**
     * Reserved eagerly, so merely constructing the command advances the shared id counter.
     */
    private val localId = localIdCreator.nextId()
    private var started = false

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        val action = timesheetService.addTimesBreak(
            userId = request.id,
            entry = CreateTimesBreak(
                userId = request.id,
                date = request.date,
                startedAt = request.startedAt,
                endedAt = request.endedAt,
                notes = request.description
            )
        )
        // The first call reuses the id reserved at construction, later calls get a fresh one.
        return action.mapApiResult(currentState) {
            if (started) {
                localIdCreator.nextId()
            } else {
                started = true
                localId
            }
        }
    }

    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState {
        return entries
    }

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState {
        return noEntries
    }
}
