/*
 * Starts a timer from a finished entry, both locally and on the server. The handlers add an
 * ongoing copy of the entry, stamped startedAt, to the loaded list. process prepares an attachment
 * for the entry's task and organisation, then asks the API to resume the project. One id, taken
 * from localIdCreator when the object is built, ties the two sides together: the local copy
 * carries it, and mapApiResult gets it back on its first request.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.OverlapStatus
import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.timesheet.api.ResumeEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Single
import net.elrarix.flatMapResult
import org.joda.time.DateTime

class StartEntryChange(
        private val workspaceId: Int,
        private val entry: FinishedTimesEntry,
        private val startedAt : DateTime,
        private val entryPreparerFactory: AttachmentFactory,
        private val localIdCreator: LocalIdCreator,
        private val timesheetService: TimesheetApi
) : EntryStateHandler {

    /**
     * Taken once per instance, so every call of the handlers and process sees the same id.
     */
    private val localId : Int = localIdCreator.nextId()
    private var started : Boolean = false

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState.Loaded =
            EntriesState.Loaded.NonEmpty(listOf(buildStartedEntry(entry, localId, startedAt)))

    /**
     * Existing entries go through stopOngoing at startedAt before the new entry is appended, and
     * the whole list is then re-sorted with sortedByDate.
     */
    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState =
            EntriesState.Loaded.NonEmpty(
                    (entries.entries.stopOngoing(startedAt) + buildStartedEntry(entry, localId, startedAt)).sortedByDate()
            )

    /**
     * Unlike the other changes, the fallback lookup passes localId rather than a user id; when no
     * project id is found, nothing is sent.
     */
    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> = (entry.projectId ?: currentState.findCorrespondingId(localId))?.let { projectId ->
                        entryPreparerFactory.createAttachment(entry.taskId, entry.organisationId)
                            .flatMap { it.execute() }
                            .flatMapResult {
                                timesheetService
                                        .resumeEntry(workspaceId, ResumeEntry(projectId))
                            }
                            .mapApiResult(currentState) {
                                // The first result reuses the id of the locally started entry
                                if(started) {
                                    localIdCreator.nextId()
                                } else {
                                    started = true
                                    localId
                                }
                            }
                    } ?: Single.just(currentState)

    /**
     * Copies the finished entry's fields into an OngoingTimeEntry that starts at time under the
     * given id.
     */
    private fun buildStartedEntry(entry: FinishedTimesEntry, id: Int, time: DateTime) =
            OngoingTimeEntry(id, null, entry.position, entry.taskId, entry.taskName, entry.organisationId, entry.description, entry.date, time, entry.projectName, OverlapStatus.empty(), false, emptyList(), entry.tags)
}
