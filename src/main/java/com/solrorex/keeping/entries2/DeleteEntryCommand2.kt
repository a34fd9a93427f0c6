/*
 * A queue command that sends a resume-entry request for an entry and leaves the expected state
 * unchanged. The id it sends is the entry's server id, or else the id that the loaded state maps
 * the entry's local id to. A local id is reserved when the command is built. The first result
 * mapping hands out that reserved id.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.timesheet.api.ResumeEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Single

class DeleteEntryCommand2(private val timesheetId: Int,
                          private val entryId: EntryId,
                          private val localIdCreator: LocalIdCreator,
                          private val timesheetService: TimesheetApi) : EntryStateHandler {
    private var started: Boolean = false
    /**
     * The id is taken at construction, so it is reserved before process ever runs.
     */
    private val localId: Int = localIdCreator.nextId()

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        val resumeEntry = entryId.value ?: currentState.findCorrespondingId(entryId.localId)
        // With no id to send, no request is made and the current state is emitted unchanged.
        return if (resumeEntry == null) {
            Single.just(currentState)
        } else {
            timesheetService.resumeEntry(timesheetId, ResumeEntry(resumeEntry))
                    .mapApiResult(currentState) {
                        // The first call reuses the reserved local id, later calls get a fresh one.
                        if (started) {
                            // Later results get fresh ids so that they never reuse the reserved
                            // one.
                            localIdCreator.nextId()
                        } else {
                            started = true
                            localId
                        }
                    }
        }
    }

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState.Loaded {
        return noEntries
    }

    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState {
        return entries
    }
}
