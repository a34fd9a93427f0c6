/*
 * Holds what the notifier needs to post a running entry: the id to post under, the text, an
 * optional start time, and the organisation, user and day used by the stop action.
 */
package com.solrorex.keeping.appnotifications

import com.solrorex.keeping.entries.TimesheetDay

data class OngoingEntryNotification(
    val notificationId: Int,
    val title: String?,
    val description: String?,
    /**
     * Time that the tracker was started.
     */
    val startTimeMillis: Long?,
    val organisationId: Int,
    val userId: Int,
    val entry: TimesheetDay,
) : AppNotification() {

    /**
     * The notifier's debug log prints this value, so only the id and start time appear there, not
     * the title, description or entry.
     */
    override fun toString(): String {
        return "OngoingEntryNotification(id=$notificationId, startTimeMillis=$startTimeMillis)"
    }
}
