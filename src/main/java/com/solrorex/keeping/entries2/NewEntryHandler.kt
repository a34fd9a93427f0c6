/*
 * Posts an hours break for request.entryId without touching local entries. Like
 * ExistingEntryHandler, it reserves one local id at construction and uses a once-only flag so the
 * supplier given to mapApiResult returns that id first and fresh ids from localIdCreator
 * afterwards.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.timesheet.api.CreateHoursBreak
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Sends the request to the timesheet service; local state is returned unchanged.
 */
class NewEntryHandler(
    private val request: NewEntryRequest,
    private val timesheetService: TimesheetApi,
    private val localIdCreator: LocalIdCreator,
) : EntryStateHandler {
    /**
     * Set on the supplier's first run; every later run draws a new id.
     */
    private var created = false
    /**
     * Reserved at construction, even if process is never called.
     */
    private val localId = localIdCreator.nextId()

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState {
        return noEntries
    }

    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState {
        return entries
    }

    /**
     * entryId is both the call's id and part of CreateHoursBreak; unlike ExistingEntryHandler, no
     * attachment step runs first.
     */
    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        return timesheetService
            .addHoursBreak(
                request.entryId,
                CreateHoursBreak(
                    request.entryId,
                    date = request.date,
                    startedLastOngoingAt = request.startTime,
                    confirmedDuration = request.duration,
                    notes = request.description,
                ),
            )
            .mapApiResult(currentState) {
                // The first id handed out is the one reserved at construction.
                if (created) {
                    localIdCreator.nextId()
                } else {
                    created = true
                    localId
                }
            }
    }
}
