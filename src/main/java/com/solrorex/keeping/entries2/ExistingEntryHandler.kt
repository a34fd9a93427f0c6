/*
 * Builds one HoursEntry from the request at construction, under a local id reserved from
 * localIdCreator. handleEntries merges it into an existing hours entry with the same taskId,
 * organisationId and projectName, or appends it, and returns the list sorted chronologically.
 * process creates and executes an attachment, posts the hours entry, then gives mapApiResult an id
 * supplier that hands out the reserved id first.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.timesheet.api.CreateHoursEntry
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Observable
import io.reactivex.Single
import net.elrarix.flatMapResult
import org.joda.time.Seconds

/**
 * Adds an hours entry: it is merged into a matching existing hours entry,
 * or appended to the current entries.
 */
class ExistingEntryHandler(
    private val request: EntryRequest,
    private val entryPreparerFactory: AttachmentFactory,
    private val timesheetService: TimesheetApi,
    private val localIdCreator: LocalIdCreator,
) : EntryStateHandler {
    /**
     * Flips to true on the supplier's first run in process, so the reserved localId is handed out
     * only once.
     */
    private var created = false
    /**
     * Reserved once per handler at construction; it becomes the built entry's userId and the first
     * id the supplier returns.
     */
    private val localId = localIdCreator.nextId()
    private val entry: HoursEntry

    /**
     * The entry's taskId takes request.projectId, organisationId takes request.taskId, description
     * takes request.tag and projectName takes request.description; handleEntries matches on these
     * entry fields, and projectId is left null.
     */
    init {
        entry = if (request.startTime != null) {
            OngoingHoursEntry(
                userId = localId,
                projectId = null,
                position = request.localId,
                taskId = request.projectId,
                taskName = request.taskName,
                organisationId = request.taskId,
                description = request.tag,
                date = request.date,
                startedLastOngoingAt = request.startTime,
                confirmedDuration = request.duration ?: Seconds.ZERO,
                projectName = request.description,
                createdAt = request.createdAt,
                false,
                emptyList(),
                emptyList(),
            )
        } else {
            // Without a start time the entry is finished and holds only its confirmed duration,
            // zero if the request had none.
            FinishedHoursEntry(
                userId = localId,
                projectId = null,
                position = request.localId,
                taskId = request.projectId,
                taskName = request.taskName,
                organisationId = request.taskId,
                description = request.tag,
                date = request.date,
                confirmedDuration = request.duration ?: Seconds.ZERO,
                projectName = request.description,
                createdAt = request.createdAt,
                false,
                emptyList(),
                emptyList(),
            )
        }
    }

    /**
     * When we have no entries/nothing to update, just return a new list with our entry in it.
     */
    override fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState.Loaded.NonEmpty {
        return EntriesState.Loaded.NonEmpty(entries = listOf(entry))
    }

    /**
     * Computes the local list only; entries that are not hours entries are kept but never matched.
     */
    override fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState {
        val existingHoursEntries = entries.entries.mapNotNull { it as? HoursEntry }
        // Only the first match is merged; later entries with the same three keys stay as they are.
        val existingEntry = existingHoursEntries.firstOrNull {
            it.taskId == entry.taskId
                && it.organisationId == entry.organisationId
                && it.projectName == entry.projectName
        }

        if (existingEntry != null) {
            // The existing entry is removed before stopOngoing, so it reaches mergeEntries still
            // ongoing instead of being finished first; other ongoing entries end at the new
            // entry's start.
            val result = if (entry is OngoingHoursEntry) {
                // When entry is ongoing, stop all other ongoing entries in the process.
                val stoppedExistingEntries = entries.entries
                    .filter { it != existingEntry }
                    .stopOngoing(entry.startedLastOngoingAt)

                stoppedExistingEntries + mergeEntries(existingEntry, entry)
            } else {
                // When entry is confirmed, only replace the existing entry with the merged one.
                val allEntriesButExisting = entries.entries.filter { it != existingEntry }
                allEntriesButExisting + mergeEntries(existingEntry, entry)
            }

            // Sorting moves the merged entry, appended last, to its chronological place, with
            // stopped entries at the end.
            return EntriesState.Loaded.NonEmpty(result.sortedByDate())
        } else {
            // No match: the new entry is appended, after ending other ongoing entries at its start
            // when it is ongoing itself.
            val allEntries = when (entry) {
                is OngoingHoursEntry -> entries.entries.stopOngoing(entry.startedLastOngoingAt) + entry
                is FinishedHoursEntry -> entries.entries + entry
            }
            return EntriesState.Loaded.NonEmpty(allEntries.sortedByDate())
        }
    }

    /**
     * The result always takes the subtype of the incoming entry, so an incoming ongoing entry
     * restarts the pair and an incoming finished one ends it.
     */
    private fun mergeEntries(existing: HoursEntry, incoming: HoursEntry): HoursEntry =
        when (existing) {
            is OngoingHoursEntry -> when (incoming) {
                is OngoingHoursEntry -> existing.mergeOngoingEntries(incoming)
                is FinishedHoursEntry -> existing.mergeOngoingIntoConfirmed(incoming)
            }
            is FinishedHoursEntry -> when (incoming) {
                is OngoingHoursEntry -> existing.mergeConfirmedIntoOngoing(incoming)
                is FinishedHoursEntry -> existing.mergeConfirmedEntries(incoming)
            }
        }

    /**
     * copy keeps the existing entry's fields, projectName included, and inside the call
     * startedLastOngoingAt still means the existing value. Example: existing started 09:00 with
     * 600 s confirmed, incoming starts 09:30, giving 600 + 1800 = 2400 s and a new start of 09:30;
     * the incoming confirmedDuration is not added.
     */
    private fun OngoingHoursEntry.mergeOngoingEntries(
        incoming: OngoingHoursEntry,
    ) = copy(
        startedLastOngoingAt = incoming.startedLastOngoingAt,
        confirmedDuration = this.confirmedDuration + Seconds.secondsBetween(
            startedLastOngoingAt,
            incoming.startedLastOngoingAt,
        ),
        tags = tags + incoming.tags,
    )

    /**
     * Sums both durations, for example 1800 s + 900 s = 2700 s, and takes projectName from the
     * incoming entry while the other identity fields stay the existing one's.
     */
    private fun FinishedHoursEntry.mergeConfirmedEntries(
        incoming: FinishedHoursEntry,
    ) =
        FinishedHoursEntry(
            userId = userId,
            projectId = projectId,
            position = position,
            taskId = taskId,
            taskName = taskName,
            organisationId = organisationId,
            description = description,
            date = date,
            confirmedDuration = confirmedDuration + incoming.confirmedDuration,
            projectName = incoming.projectName,
            createdAt = createdAt,
            false,
            emptyList(),
            tags = tags + incoming.tags,
        )

    /**
     * When an entry is confirmed and we get an incoming [OngoingHoursEntry],
     * we have an previous entry which is not ongoing anymore and the new entry is now ongoing.
     */
    private fun FinishedHoursEntry.mergeConfirmedIntoOngoing(
        incoming: OngoingHoursEntry,
    ) =
        OngoingHoursEntry(
            userId = userId,
            projectId = projectId,
            position = position,
            taskId = taskId,
            taskName = taskName,
            organisationId = organisationId,
            description = description,
            date = date,
            startedLastOngoingAt = incoming.startedLastOngoingAt,
            confirmedDuration = this.confirmedDuration,
            projectName = incoming.projectName,
            createdAt = createdAt,
            false,
            emptyList(),
            tags = tags + incoming.tags,
        )

    /**
     * When an entry is ongoing and we get an incoming [FinishedHoursEntry],
     * the merged entry is finished and holds both confirmed durations.
     */
    private fun OngoingHoursEntry.mergeOngoingIntoConfirmed(
        incoming: FinishedHoursEntry,
    ) =
        FinishedHoursEntry(
            userId = userId,
            projectId = projectId,
            position = position,
            taskId = taskId,
            taskName = taskName,
            organisationId = organisationId,
            description = description,
            date = date,
            confirmedDuration = this.confirmedDuration + incoming.confirmedDuration,
            projectName = incoming.projectName,
            createdAt = createdAt,
            false,
            emptyList(),
            tags = tags + incoming.tags,
        )

    /**
     * currentState is only handed to mapApiResult; the merged list from handleEntries is not used
     * here. The attachment is built from request.projectId and request.taskId and executed before
     * the entry is posted.
     */
    override fun process(currentState: EntriesState.Loaded): Single<EntriesState> {
        return entryPreparerFactory
            .createAttachment(request.projectId, request.taskId)
            .flatMap { it.execute() }
            .flatMapResult {
                // request.localId goes both as the first argument and inside the body; startTime
                // and duration are sent as given, possibly null.
                timesheetService.addHoursEntry(
                    request.localId,
                    CreateHoursEntry(
                        request.localId,
                        date = request.date,
                        projectId = request.projectId,
                        taskId = request.taskId,
                        startedLastOngoingAt = request.startTime,
                        confirmedDuration = request.duration,
                        notes = request.description,
                    ),
                )
            }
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
