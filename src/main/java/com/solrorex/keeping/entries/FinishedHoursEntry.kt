package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

/**
 * Stores only a total duration, with no start or end time; confirmedDuration is that total.
 */
data class FinishedHoursEntry(
    override val entryId: Int,
    override val serverId: Int?,
    override val workspaceId: Int,
    override val taskId: Int?,
    override val title: String?,
    override val clientId: Int?,
    override val projectName: String?,
    override val date: LocalDate,
    val confirmedDuration: Seconds,
    override val note: String?,
    val createdAt: DateTime,
    override val billable: Boolean,
    override val alerts: List<EntryAlert>,
    override val externalReferences: List<ExternalReference>
) : HoursEntry()
{

    override val isOngoing: Boolean
        get() = false

    /**
     * Labels serverId as id, so an entry with a null serverId prints id=null.
     */
    override fun toString(): String {
        return "FinishedHoursEntry(id=$serverId, date=$date, confirmedDuration=$confirmedDuration, createdAt=$createdAt)"
    }
}
