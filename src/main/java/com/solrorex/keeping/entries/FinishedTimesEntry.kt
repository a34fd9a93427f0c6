package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Unlike hours entries, it keeps both start and end instants; isOngoing is the lock flag the
 * mapping passes in as billable.
 */
data class FinishedTimesEntry(
    override val userId: Int,
    override val projectId: Int?,
    val position: Int,
    override val taskId: Int?,
    override val taskName: String?,
    override val organisationId: Int?,
    override val description: String?,
    override val date: LocalDate,
    override val startedAt: DateTime,
    val endedAt: DateTime,
    override val projectName: String?,
    val overlapStatus: OverlapStatus,
    private val billable: Boolean,
    override val entries: List<EntryAlert>,
    override val tags: List<ExternalReference>
) : RunningTimeEntry() {

    override val isOngoing: Boolean
        get() = billable

    override val isStopped: Boolean
        get() = false

    /**
     * Prints projectId as id; a null projectId shows as id=null.
     */
    override fun toString(): String {
        return "FinishedTimesEntry(id=$projectId, date=$date, startedAt=$startedAt, endedAt=$endedAt)"
    }
}
