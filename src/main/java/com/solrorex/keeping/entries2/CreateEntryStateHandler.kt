/*
 * Builds a local copy of a new or edited time entry and then sends the change to the timesheet
 * service. The constructor fixes one TimesheetDay, ongoing when endedAt is null and finished
 * otherwise, keyed by the local id read from entry.userId. handleEntries and handleNoEntries put
 * that copy into the loaded state at once. process prepares and executes an attachment, sends an
 * UpdateEntry, and turns the returned entry list into the next EntriesState through mapApiResult.
 */
package com.solrorex.keeping.entries2

import net.elrarix.flatMapResult
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.EntriesState.Loaded.NonEmpty
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.OverlapStatus
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.attachment.Attachment
import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.timesheet.api.TimesheetApi
import com.solrorex.keeping.timesheet.api.UpdateEntry
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.LocalDate

class CreateEntryStateHandler(
    private val entry: RunningTimeEntry,
    private val timesheetId: Int,
    private val date: LocalDate,
    private val projectId: Int?,
    private val projectName: String?,
    private val taskId: Int?,
    private val taskName: String?,
    private val startedAt: DateTime,
    private val endedAt: DateTime?,
    private val description: String?,
    private val externalReferences: List<ExternalReference>,

    private val entryPreparerFactory: AttachmentFactory,
    private val timesheetService: TimesheetApi,

    private val localIdCreator: LocalIdCreator
) : EntryStateHandler {

    /**
     * The local id is shared by the copy and the entry it replaces in handleEntries, and it is
     * taken from entry.userId rather than from localIdCreator.
     */
    private val localId: Int = entry.userId
    /**
     * The server id is null, overlap status starts empty, the lock flag is false and alerts are
     * empty, so the copy carries no warnings until the server list replaces it.
     */
    private val newEntry: TimesheetDay = if (endedAt == null) {
        OngoingTimeEntry(
            localId,
            null,
            timesheetId,
            projectId,
            projectName,
            taskId,
            taskName,
            date,
            startedAt,
            description,
            OverlapStatus.empty(),
            false,
            emptyList(),
            externalReferences
        )
    } else {
        FinishedTimesEntry(
            localId,
            null,
            timesheetId,
            projectId,
            projectName,
            taskId,
            taskName,
            date,
            startedAt,
            endedAt,
            description,
            OverlapStatus.empty(),
            false,
            emptyList(),
            externalReferences
        )
    }

    /**
     * Every entry whose userId equals localId is replaced in place and the others keep their
     * order; if nothing matches, the list is returned unchanged and the copy is not appended.
     */
    override fun handleEntries(entries: NonEmpty): NonEmpty {
        val updatedEntries = entries.entries.map {
            if (localId == it.userId) {
                newEntry
            } else {
                it
            }
        }

        return NonEmpty(updatedEntries)
    }

    /**
     * An empty state becomes a one-item list holding only the copy.
     */
    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): NonEmpty {
        return NonEmpty(listOf(newEntry))
    }

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        // The server id comes from entry.projectId, or else from the loaded state looked up by
        // entry.userId; if both are null, no request is made and the unchanged state is emitted.
        val entryId =
            entry.projectId ?: currentState.findCorrespondingId(entry.userId) ?: return Single.just(
                currentState
            )

        // The attachment falls back to the running entry's taskId and organisationId when this
        // handler has no project or task of its own.
        val preparedProjectId = this.projectId ?: entry.taskId
        val preparedTaskId = this.taskId ?: entry.organisationId

        val attachment: Single<Attachment> =
            entryPreparerFactory.createAttachment(
                projectId = preparedProjectId,
                taskId = preparedTaskId
            )

        // The attachment is created and executed before the update is sent, and entries in the
        // response that match nothing in currentState get new ids from localIdCreator.
        return attachment
            .flatMap { it.execute() }
            // chains the entry update onto the preparation result
            .flatMapResult {
                // The request carries this handler's own projectId and taskId, not the fallback
                // ids, and sends external references only by their identifiers.
                timesheetService.updateEntry(
                    timesheetId,
                    UpdateEntry(
                        id = entryId,
                        userId = timesheetId,
                        date = date,
                        projectId = this.projectId,
                        taskId = taskId,
                        startedAt = startedAt,
                        confirmedDuration = null,
                        endedAt = endedAt,
                        notes = description,
                        externalReferenceIdentifiers = externalReferences.map { externalReference -> externalReference.externalIdentifier }
                    )
                )
            }
            .mapApiResult(currentState) { localIdCreator.nextId() }
    }

}
