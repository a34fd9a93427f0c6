package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Unlike hours entries, it keeps both start and end instants; isOngoing is always false because
 * endedAt is required.
 */
data class FinishedTimesEntry(
    override val entryId: Int,
    override val serverId: Int?,
    override val workspaceId: Int,
    override val taskId: Int?,
    override val title: String?,
    override val clientId: Int?,
    override val projectName: String?,
    override val date: LocalDate,
    override val startedAt: DateTime,
    val endedAt: DateTime,
    override val note: String?,
    override val overlapStatus: OverlapStatus,
    override val billable: Boolean,
    override val alerts: List<EntryAlert>,
    override val externalReferences: List<ExternalReference>
) : RunningTimeEntry() {

    override val isOngoing: Boolean
        get() = false

    /**
     * Prints serverId as id; a null serverId shows as id=null.
     */
    override fun toString(): String {
        return "FinishedTimesEntry(id=$serverId, date=$date, startedAt=$startedAt, endedAt=$endedAt)"
    }
}
