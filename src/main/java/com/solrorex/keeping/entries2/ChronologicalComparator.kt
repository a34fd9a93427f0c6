/*
 * Orders timesheet days so that stopped ones come after all others, and the rest sort by their
 * start instant. getStartTime takes startedAt from the time-based and running entries and
 * createdAt from the hours-based and stopped ones.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetDay
import org.joda.time.base.AbstractInstant

object ChronologicalComparator : Comparator<TimesheetDay> {
    override fun compare(t1: TimesheetDay, t2: TimesheetDay) =
        when {
            // When both entries are stopped they compare as equal.
            t1.isStopped -> if (t2.isStopped) 0 else 1
            // Only t2 is stopped here, so t1 sorts first; likewise a stopped t1 always sorts after
            // a non-stopped t2.
            t2.isStopped -> -1
            else -> getStartTime(t1).compareTo(getStartTime(t2))
        }

    /**
     * A when used as a value with no else must be exhaustive, so a new TimesheetDay subtype needs
     * a branch here.
     */
    private fun getStartTime(t: TimesheetDay): AbstractInstant {
        return when (t) {
            is OngoingTimeEntry -> t.startedAt
            is FinishedTimesEntry -> t.startedAt
            is RunningEntry -> t.startedAt
            is OngoingHoursEntry -> t.createdAt
            is FinishedHoursEntry -> t.createdAt
            is StoppedEntry -> t.createdAt
        }
    }
}
