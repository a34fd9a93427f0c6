/*
 * Helpers over timesheet days: an id lookup in loaded state, a stable chronological sort used by
 * the entry handlers, and a pass that ends ongoing entries at one instant.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.TimesheetDay
import org.joda.time.DateTime

/**
 * Returns the projectId of the first entry whose userId equals newEntryId, or null for Empty
 * state, no match, or a match without a projectId.
 */
internal fun EntriesState.Loaded.findCorrespondingId(newEntryId: Int): Int? {
    val entries = when (this) {
        is EntriesState.Loaded.Empty -> emptyList()
        is EntriesState.Loaded.NonEmpty -> entries
    }

    return entries
        .filter { it.userId == newEntryId }
        .firstOrNull()
        ?.projectId
}

internal fun List<TimesheetDay>.sortedByDate() = sortedWith(ChronologicalComparator)

/**
 * List order and size are kept; ongoing entries of both kinds end at endTime, all others pass
 * through.
 */
fun List<TimesheetDay>.stopOngoing(endTime: DateTime): List<TimesheetDay> = map {
    when (it) {
        is OngoingTimeEntry -> it.stop(endTime)
        is OngoingHoursEntry -> it.finish(endTime)
        else -> it
    }
}
