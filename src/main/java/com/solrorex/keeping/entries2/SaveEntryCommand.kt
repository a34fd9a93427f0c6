/*
 * A queue command that turns a finished entry into a new ongoing entry and stops the entries that
 * were ongoing. The handlers give the expected state, which the queue publishes before the
 * command's request runs. process runs an attachment step, then sends a resume-entry request and
 * maps the reply into the next state. The optimistic entry and the first mapped result share one
 * local id, reserved at construction.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.timesheet.api.ResumeEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Single
import net.elrarix.flatMapResult
import org.joda.time.DateTime

class SaveEntryCommand(private val timesheetId: Int,
                       private val entry: FinishedHoursEntry,
                       private val startedAt: DateTime,
                       private val entryPreparerFactory: AttachmentFactory,
                       private val localIdCreator: LocalIdCreator,
                       private val timesheetService: TimesheetApi) : EntryStateHandler {
    private var started: Boolean = false
    private val localId: Int = localIdCreator.nextId()

    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState.Loaded {
        return EntriesState.Loaded.NonEmpty(listOf(buildNewEntry(entry, localId, startedAt)))
    }

    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState {
        // Entries are matched by equality. An equal entry is removed before the copy is added, so
        // the list never holds both the finished original and its ongoing copy.
        val entryToBeEdited = entries.entries.firstOrNull { it == entry }

        return if (entryToBeEdited != null) {
            // For example, [A, E] with E equal to entry becomes stopOngoing([A]) followed by the
            // new ongoing entry, which always goes last.
            EntriesState.Loaded.NonEmpty((entries.entries - entryToBeEdited).stopOngoing(startedAt) + buildNewEntry(entry, localId, startedAt))
        } else {
            EntriesState.Loaded.NonEmpty(entries.entries.stopOngoing(startedAt) + buildNewEntry(entry, localId, startedAt))
        }
    }

    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        // projectId is sent when it is present. Otherwise the id that the loaded state maps userId
        // to is sent.
        val resumeEntry = entry.projectId ?: currentState.findCorrespondingId(entry.userId)

        return if (resumeEntry == null) {
            Single.just(currentState)
        } else {
            // The attachment is created and executed first. The resume request is then chained on
            // its result through flatMapResult.
            entryPreparerFactory.createAttachment(entry.taskId, entry.organisationId).flatMap {
                it.execute()
            }.flatMapResult {
                timesheetService.resumeEntry(timesheetId, ResumeEntry(resumeEntry))
            }.mapApiResult(currentState) {
                // The first call reuses the reserved local id, later calls get a fresh one.
                if (started) {
                    localIdCreator.nextId()
                } else {
                    started = true
                    localId
                }
            }
        }
    }

    /**
     * The new entry has no server id, is not billable and has no sub-entries. Its ongoing start is
     * the command's startedAt, and the other listed fields are copied from the source.
     */
    private fun buildNewEntry(source: FinishedHoursEntry, localId: Int, startedAt: DateTime): OngoingHoursEntry {
        return OngoingHoursEntry(
                localId,
                null,
                position = source.position,
                taskId = source.taskId,
                taskName = source.taskName,
                organisationId = source.organisationId,
                description = source.description,
                date = source.date,
                startedLastOngoingAt = startedAt,
                confirmedDuration = source.confirmedDuration,
                projectName = source.projectName,
                createdAt = source.createdAt,
                billable = false,
                entries = emptyList(),
                tags = source.tags)
    }
}
