package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

/**
 * Running hours entry: confirmedDuration holds time already counted, and startedLastOngoingAt
 * marks when the current running stretch began.
 */
data class OngoingHoursEntry(
    override val entryId: Int,
    override val serverId: Int?,
    override val workspaceId: Int,
    override val taskId: Int?,
    override val title: String?,
    override val clientId: Int?,
    override val projectName: String?,
    override val date: LocalDate,
    val startedLastOngoingAt: DateTime,
    val confirmedDuration: Seconds,
    override val note: String?,
    val createdAt: DateTime,
    override val billable: Boolean,
    override val alerts: List<EntryAlert>,
    override val externalReferences: List<ExternalReference>
) : HoursEntry()
{

    // Adds the time since the entry last started running to the confirmed duration.
    fun finish(endedAt: DateTime): FinishedHoursEntry {
        // Example: 600 s confirmed, started 10:00:00, ended 10:05:00 gives 900 s. An endedAt
        // earlier than startedLastOngoingAt makes the gap negative and shrinks the total.
        val newDuration = confirmedDuration + Seconds.secondsBetween(startedLastOngoingAt, endedAt)
        return FinishedHoursEntry(entryId, serverId, workspaceId, taskId, title, clientId, projectName,
                date, newDuration, note, createdAt, false, alerts, externalReferences)
    }

    override val isOngoing: Boolean
        get() = true

    override fun toString(): String {
        return "OngoingHoursEntry(id=$serverId, date=$date, startedLastOngoingAt=$startedLastOngoingAt, confirmedDuration=$confirmedDuration, createdAt=$createdAt)"
    }
}
