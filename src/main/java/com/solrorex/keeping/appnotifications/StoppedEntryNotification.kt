/*
 * Holds what a stopped-entry notification shows, its text lines and phone-clock end time, plus the
 * ids and entry needed to act on it.
 */
package com.solrorex.keeping.appnotifications

import com.solrorex.keeping.entries.TimesheetDay

data class StoppedEntryNotification constructor(
    val id: Int,
    val title: String?,
    val description: String?,
    val endTimeMillis: Long,
    val organisationId: Int,
    val userId: Int,
    val entry: TimesheetDay
) : AppNotification() {

    /**
     * Only the id and end time are printed; the text and entry are left out.
     */
    override fun toString(): String {
        return "StoppedEntryNotification(id=$id, endTimeMillis=$endTimeMillis)"
    }
}
