/*
 * Creates one time entry, either locally or through the API. The constructor reserves a local id
 * and builds the local entry from the request: ongoing when there is no end time, finished
 * otherwise. handleEntries and handleNoEntries insert that entry into the loaded state. process
 * runs the attachment step for the project and task, chains the timesheet API call that posts the
 * entry through flatMapResult, and maps the outcome against the current state. The started flag
 * lets only the first process call reuse the reserved id.
 */
package com.solrorex.keeping.entries2

import net.elrarix.flatMapResult
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.OverlapStatus
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.timesheet.api.CreateTimesEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Single

class CreateEntryCommand(
    private val request: EntryParams,
    private val entryPreparerFactory: AttachmentFactory,
    private val timesheetService: TimesheetApi,
    private val localIdCreator: LocalIdCreator
) : EntryStateHandler {

    /**
     * Taken once at construction, before any process call, so the local entry and the first
     * process result share this id.
     */
    private val localId = localIdCreator.nextId()
    private var started = false
    private val entry: RunningTimeEntry

    init {
        // A null endedAt gives an OngoingTimeEntry, otherwise a FinishedTimesEntry; both start
        // with an empty overlap status, a false flag and two empty lists.
        entry = if (request.endedAt == null) OngoingTimeEntry(
            localId,
            null,
            request.id,
            request.projectId,
            request.taskName,
            request.taskId,
            request.tagName,
            request.date,
            request.startedAt,
            request.description,
            OverlapStatus.empty(),
            false,
            emptyList(),
            emptyList()
        ) else FinishedTimesEntry(
            localId,
            null,
            request.id,
            request.projectId,
            request.taskName,
            request.taskId,
            request.tagName,
            request.date,
            request.startedAt,
            request.endedAt,
            request.description,
            OverlapStatus.empty(),
            false,
            emptyList(),
            emptyList()
        )
    }

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        val action = (
            entryPreparerFactory
                .createAttachment(request.projectId, request.taskId)
                .flatMap { it.execute() }
        ).flatMapResult {
            // request.id fills both the path userId and the body userId; taskName and tagName are
            // not part of the request body.
            timesheetService.addTimesEntry(userId = request.id, entry = CreateTimesEntry(
                userId = request.id,
                date = request.date,
                projectId = request.projectId,
                taskId = request.taskId,
                startedAt = request.startedAt,
                endedAt = request.endedAt,
                notes = request.description
            ))
        }

        // The first call reuses the id of the optimistically added entry, later calls get a fresh one.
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
        val newItems = when (entry) {
            is OngoingTimeEntry -> {
                // For an ongoing entry, the existing list first goes through stopOngoing with the
                // new start time before the entry is appended; either branch is then sorted by
                // date.
                entries.entries.stopOngoing(request.startedAt) + entry
            }
            is FinishedTimesEntry -> {
                entries.entries + entry
            }
        }.sortedByDate()

        return EntriesState.Loaded.NonEmpty(entries = newItems)
    }

    /**
     * An empty state always becomes a one-item list holding the locally built entry.
     */
    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState.Loaded.NonEmpty {
        return EntriesState.Loaded.NonEmpty(entries = listOf(entry))
    }
}
