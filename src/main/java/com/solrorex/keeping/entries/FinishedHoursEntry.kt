/*
 * Holds a completed hours-style entry: one confirmed duration in Seconds for a date instead of
 * start and end instants, as returned by OngoingHoursEntry.finish.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

data class FinishedHoursEntry(
    override val userId: Int,
    override val projectId: Int?,
    val position: Int,
    override val taskId: Int?,
    override val taskName: String?,
    override val organisationId: Int?,
    override val description: String?,
    override val date: LocalDate,
    val confirmedDuration: Seconds,
    override val projectName: String?,
    val createdAt: DateTime,
    private val billable: Boolean,
    override val entries: List<EntryAlert>,
    override val tags: List<ExternalReference>
) : HoursEntry()
{

    /**
     * Reports the billable constructor flag; entries built by OngoingHoursEntry.finish always get
     * false here.
     */
    override val isOngoing: Boolean
        get() = billable

    override val isStopped: Boolean
        get() = false

    /**
     * Labels projectId as id, so an entry with a null projectId prints id=null.
     */
    override fun toString(): String {
        // Only four fields are printed, so entries differing in task, tags or user can print
        // identically.
        return "FinishedHoursEntry(id=$projectId, date=$date, confirmedDuration=$confirmedDuration, createdAt=$createdAt)"
    }
}
