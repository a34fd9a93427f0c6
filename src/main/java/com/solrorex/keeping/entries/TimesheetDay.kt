/*
 * Models one timesheet entry as a sealed type whose subclasses supply task, project, user, tags,
 * date and alerts. It can reduce itself to an EntryId and report unresolved alerts.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.ExternalReference
import org.joda.time.LocalDate

sealed class TimesheetDay {

    abstract val isOngoing: Boolean
    abstract val isStopped: Boolean

    abstract val description: String?

    abstract val organisationId: Int?
    abstract val taskName: String?
    abstract val taskId: Int?

    abstract val projectName: String?
    abstract val projectId: Int?

    abstract val userId: Int

    abstract val tags: List<ExternalReference>
    abstract val date: LocalDate

    abstract val entries: List<EntryAlert>

    fun toSummary(): EntryId = EntryId(projectId, userId)

    /**
     * Checks the alerts, not isOngoing; an empty entries list gives false.
     */
    fun containsOngoing(): Boolean = entries.any { !it.isResolved }
}
