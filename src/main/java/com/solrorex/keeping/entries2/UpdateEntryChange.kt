/*
 * Edits an hours entry locally and then on the server. The edited copy is built once, when the
 * object is created, and both handlers use it: it replaces every loaded entry with the same
 * userId, or becomes the only entry of an empty list. process then prepares an attachment and
 * sends an UpdateEntry, merging the result into the current state through mapApiResult.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.timesheet.api.TimesheetApi
import com.solrorex.keeping.timesheet.api.UpdateEntry
import io.reactivex.Single
import net.elrarix.flatMapResult
import org.joda.time.LocalDate
import org.joda.time.Seconds

class UpdateEntryChange(
        private val entry: HoursEntry,
        private val workspaceId: Int,
        private val date: LocalDate,
        private val projectId: Int?,
        private val description: String?,
        private val taskId: Int?,
        private val tag: String?,
        private val duration: Seconds?,
        private val notes: String?,
        private val externalReferences: List<ExternalReference>,
        private val entryPreparerFactory: AttachmentFactory,
        private val timesheetService: TimesheetApi,
        private val localIdCreator: LocalIdCreator
) : EntryStateHandler {
    private val entryId : Int = entry.userId

    /**
     * Each non-null argument overrides the field it is paired with in copy: projectId into taskId,
     * description into taskName, taskId into organisationId, tag into description, duration into
     * confirmedDuration and notes into projectName. A null keeps the old value, while position and
     * date always take workspaceId and date. The when has no else branch, so these two cases cover
     * every HoursEntry.
     */
    private val updatedEntry: HoursEntry = when(entry) {
        is OngoingHoursEntry -> entry.copy(
                position = workspaceId,
                taskId = projectId ?: entry.taskId,
                taskName = description ?: entry.taskName,
                organisationId = taskId ?: entry.organisationId,
                description = tag ?: entry.description,
                date = date,
                startedLastOngoingAt = entry.startedLastOngoingAt,
                confirmedDuration = duration ?: entry.confirmedDuration,
                projectName = notes ?: entry.projectName
        ).let {
            // A given duration finishes the ongoing entry
            if (duration != null) it.finish(it.startedLastOngoingAt) else it
        }
        is FinishedHoursEntry -> entry.copy(
                position = workspaceId,
                taskId = projectId ?: entry.taskId,
                taskName = description ?: entry.taskName,
                organisationId = taskId ?: entry.organisationId,
                description = tag ?: entry.description,
                date = date,
                confirmedDuration = duration ?: entry.confirmedDuration,
                projectName = notes ?: entry.projectName
        )
    }

    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty) : EntriesState.Loaded.NonEmpty {
        // Matching is by userId only: for entries with userIds 3, 7 and 3 and entryId 3, both 3s
        // become updatedEntry and 7 is kept.
        return EntriesState.Loaded.NonEmpty(entries.entries.map { e ->
            when (entryId) {
                e.userId -> updatedEntry
                else -> e
            }
        })
    }

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty) : EntriesState.Loaded.NonEmpty {
        return EntriesState.Loaded.NonEmpty(listOf(updatedEntry))
    }

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState>
            = (entry.projectId ?: currentState.findCorrespondingId(entry.userId))?.let { id ->
        entryPreparerFactory.createAttachment(projectId ?: entry.taskId, taskId ?: entry.organisationId)
                .flatMap { it.execute() }
                .flatMapResult {
                    timesheetService
                            .updateEntry(workspaceId, UpdateEntry(
                                    id,
                                    workspaceId,
                                    date,
                                    projectId,
                                    taskId,
                                    null,
                                    duration,
                                    null,
                                    notes,
                                    externalReferences.map { it.externalIdentifier }
                            ))
                }
                .mapApiResult(currentState) { localIdCreator.nextId() }
    } ?: Single.just(currentState)
}
