/*
 * Represents an hours entry that is still running: confirmedDuration holds time already settled
 * and startedLastOngoingAt marks when the current run began. finish turns it into a
 * FinishedHoursEntry and leaves this instance unchanged.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

data class OngoingHoursEntry(
    override val userId: Int,
    override val projectId: Int?,
    val position: Int,
    override val taskId: Int?,
    override val taskName: String?,
    override val organisationId: Int?,
    override val description: String?,
    override val date: LocalDate,
    val startedLastOngoingAt: DateTime,
    val confirmedDuration: Seconds,
    override val projectName: String?,
    val createdAt: DateTime,
    private val billable: Boolean,
    override val entries: List<EntryAlert>,
    override val tags: List<ExternalReference>
) : HoursEntry()
{

    // Adds the time since the entry last started running to the confirmed duration.
    fun finish(endedAt: DateTime): FinishedHoursEntry {
        // Example: 600s confirmed, started at 10:00, ended at 10:05 adds 300s for 900s in total;
        // an endedAt before the start gives a negative span that lowers the total.
        val newDuration = confirmedDuration + Seconds.secondsBetween(startedLastOngoingAt, endedAt)
        // Passes false as billable, so the result's isOngoing is false; startedLastOngoingAt is
        // not carried over.
        return FinishedHoursEntry(userId, projectId, position, taskId, taskName, organisationId, description,
                date, newDuration, projectName, createdAt, false, entries, tags)
    }

    override val isOngoing: Boolean
        get() = billable

    override val isStopped: Boolean
        get() = true

    override fun toString(): String {
        return "OngoingHoursEntry(id=$projectId, date=$date, startedLastOngoingAt=$startedLastOngoingAt, confirmedDuration=$confirmedDuration, createdAt=$createdAt)"
    }
}
