/*
 * Converts the timesheet service's raw entry list into an EntriesState. mapApiResult is the entry
 * point: a failure becomes NetworkFailure or HttpFailure, and a success is converted entry by
 * entry. Each entry reuses the local id of a matching entry in the previous NonEmpty state and
 * draws a new id otherwise. Each raw entry becomes one TimesheetDay type, chosen by its purpose
 * and by which of startedAt, endedAt, createdAt and ongoing are set. Entries that fit no shape are
 * dropped, and a list left empty yields Loaded.Empty.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.EntriesState.Loaded.NonEmpty
import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.OverlapStatus
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.timesheet.api.EntryType
import com.solrorex.keeping.timesheet.api.RawEntry
import com.solrorex.keeping.timesheet.api.ApiExternalReference
import com.solrorex.keeping.ExternalReference
import io.reactivex.Single
import org.joda.time.Seconds
import java.io.IOException
import net.elrarix.HttpError
import net.elrarix.Result

/**
 * Both handlers call this after their update request; previousState only supplies local ids, and
 * its entries are not merged into the result.
 */
fun Single<Result<List<RawEntry>>>.mapApiResult(
    previousState: EntriesState,
    localIdProvider: () -> Int
): Single<EntriesState> = map {
    when (it) {
        is Result.Failure -> {
            // A NetworkError's exception is wrapped in an IOException for NetworkFailure; any
            // other httpError becomes HttpFailure.
            if (it.httpError is HttpError.NetworkError) {
                EntriesState.NetworkFailure(IOException(it.httpError.exception))
            } else {
                EntriesState.HttpFailure(it.httpError)
            }
        }
        is Result.Success -> it.value.toEntries(
            previousState,
            localIdProvider
        )
    }
}

/**
 * filterNotNull drops raw entries that toEntry could not shape, such as a non-break with both
 * startedAt and createdAt null; if all are dropped the result is Loaded.Empty, never an empty
 * NonEmpty.
 */
private fun List<RawEntry>.toEntries(
    previousState: EntriesState,
    localIdProvider: () -> Int
): EntriesState =
    map { toEntry(it, previousState, localIdProvider) }.filterNotNull().let {
        if (it.isEmpty()) {
            EntriesState.Loaded.Empty
        } else {
            NonEmpty(it)
        }
    }

private fun toEntry(
    it: RawEntry,
    previousState: EntriesState,
    localIdProvider: () -> Int
): TimesheetDay? {
    // A previous entry matches when its projectId equals the raw id, so an entry already in the
    // state keeps its local id. localIdProvider is invoked once for each unmatched entry, and for
    // every entry when previousState is not NonEmpty.
    val entries: List<TimesheetDay> =
        (previousState as? NonEmpty)?.entries ?: emptyList()
    val filtered = entries.filter { entry -> entry.projectId == it.id }
    val localId: Int = filtered.firstOrNull()?.userId ?: localIdProvider.invoke()

    // Break entries with a start time become RunningEntry; those without one become StoppedEntry,
    // which requires createdAt and throws through !! when it is null.
    return if (it.isBreak) {
        val startedAt = it.startedAt
        if (startedAt != null) {
            RunningEntry(
                localId,
                it.id,
                it.userId,
                it.date,
                it.notes,
                it.isLocked,
                it.alerts,
                it.externalReferences.toExternalReferences(it.isLocked),
                startedAt,
                it.endedAt
            )
        } else {
            // Confirmed hours are rounded to whole seconds: 1.5 hours gives 1.5 * 3600 = 5400
            // seconds, and 0.0001 hours gives 0.36, which rounds to 0. The last ongoing start is
            // kept only while the entry is ongoing.
            StoppedEntry(
                localId,
                it.id,
                it.userId,
                it.date,
                it.createdAt!!,
                if (it.ongoing) it.startedLastOngoingAt else null,
                Seconds.seconds(Math.round(it.confirmedHours * 60 * 60).toInt()),
                it.notes,
                it.isLocked,
                it.alerts,
                it.externalReferences.toExternalReferences(it.isLocked)
            )
        }
    } else {
        // Non-break entries without a start time are hours-based; those with one are time-based.
        if (it.startedAt == null) {
            it.toTrackedEntry(localId)
        } else {
            it.toPausedEntry(localId)
        }
    }
}

private val RawEntry.isBreak: Boolean
    get() = purpose == EntryType.Break

/**
 * Returns null when createdAt is missing, or when an ongoing entry lacks startedLastOngoingAt;
 * otherwise an ongoing entry becomes OngoingHoursEntry and any other becomes FinishedHoursEntry,
 * both using the same seconds rounding as breaks.
 */
private fun RawEntry.toTrackedEntry(localId: Int): TimesheetDay? {
    return if (createdAt == null) {
        null
    } else {
        if (ongoing) {
            if (this.startedLastOngoingAt == null) {
                null
            } else {
                OngoingHoursEntry(
                    localId,
                    id,
                    userId,
                    projectId,
                    projectName,
                    taskId,
                    taskName,
                    date,
                    startedLastOngoingAt,
                    Seconds.seconds(Math.round(confirmedHours * 60 * 60).toInt()),
                    notes,
                    createdAt,
                    isLocked,
                    alerts,
                    externalReferences.toExternalReferences(isLocked)
                ) as TimesheetDay
            }
        } else {
            FinishedHoursEntry(
                localId,
                id,
                userId,
                projectId,
                projectName,
                taskId,
                taskName,
                date,
                Seconds.seconds(Math.round(confirmedHours * 60 * 60).toInt()),
                notes,
                createdAt,
                isLocked,
                alerts,
                externalReferences.toExternalReferences(isLocked)
            ) as TimesheetDay
        }
    }
}

/**
 * An endedAt makes the entry finished and its absence makes it ongoing, with overlap flags taken
 * from totals; the final null is returned only for a null startedAt, which toEntry does not pass
 * here.
 */
private fun RawEntry.toPausedEntry(localId: Int): TimesheetDay? {
    startedAt?.let {
        return endedAt?.let { endedAt ->
            FinishedTimesEntry(
                localId,
                id,
                userId,
                projectId,
                projectName,
                taskId,
                taskName,
                date,
                startedAt,
                endedAt,
                notes,
                totals,
                isLocked,
                alerts,
                externalReferences.toExternalReferences(isLocked)
            ) as TimesheetDay
        } ?: OngoingTimeEntry(
            localId,
            id,
            userId,
            projectId,
            projectName,
            taskId,
            taskName,
            date,
            startedAt,
            notes,
            totals,
            isLocked,
            alerts,
            externalReferences.toExternalReferences(isLocked)
        )
    }

    return null
}

/**
 * Packs the start, end and internal overlap flags, in that order, into one OverlapStatus.
 */
private val RawEntry.totals: OverlapStatus
    get() =
        OverlapStatus(
            isStartOverlapping,
            isEndOverlapping,
            isInternalOverlapping
        )


/**
 * Each reference takes the entry's lock flag, so references on a locked entry are marked locked as
 * well.
 */
private fun List<ApiExternalReference>.toExternalReferences(isLocked: Boolean): List<ExternalReference> {
    return map {
        ExternalReference(it.externalIdentifier, it.type, it.name, it.url, isLocked)
    }
}
