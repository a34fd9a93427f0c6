/*
 * Removes one entry. handleEntries drops every list item equal to the entry and switches to the
 * Empty state when none remain. process sends the delete request to the timesheet API, keyed by
 * the id and a project id.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.timesheet.api.DeleteEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Single

class DeleteEntryCommand(
    private val id: Int,
    private val entry: TimesheetDay,
    private val timesheetService: TimesheetApi,
    private val localIdCreator: LocalIdCreator
    ) : EntryStateHandler {
    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState.Loaded.Empty {
        return noEntries
    }

    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState {
        val filtered = entries.entries.filter { it != entry }
        if (filtered.isEmpty()) {
            return EntriesState.Loaded.Empty
        }
        return EntriesState.Loaded.NonEmpty(entries = filtered)
    }

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        // When the entry has no project id, findCorrespondingId is tried with its userId; if that
        // is also null, no request is made and the current state comes back unchanged.
        val projectId = entry.projectId ?: currentState.findCorrespondingId(entry.userId)
        if (projectId == null) {
            return Single.just(currentState)
        }
        return timesheetService
            .deleteEntry(id, DeleteEntry(projectId))
            .mapApiResult(currentState) { localIdCreator.nextId() }
    }
}
