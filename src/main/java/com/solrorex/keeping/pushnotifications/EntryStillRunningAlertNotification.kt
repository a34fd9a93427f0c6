/*
 * Alert carrying the date, user, organisation, title and body for an entry that is still running.
 */
package com.solrorex.keeping.pushnotifications

import org.joda.time.DateTime

data class EntryStillRunningAlert(
    val date: DateTime,
    val userId: Int,
    val organisationId: Int,
    val title: String,
    val body: String
) : PushAlertNotification()
