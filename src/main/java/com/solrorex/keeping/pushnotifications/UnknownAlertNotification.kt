/*
 * Carries an alert's timestamp, user and organisation ids, title and body as a
 * PushAlertNotification data value.
 */
package com.solrorex.keeping.pushnotifications

import org.joda.time.DateTime

data class UnknownAlertNotification(
    val date: DateTime,
    val userId: Int,
    val organisationId: Int,
    val title: String,
    val body: String,
) : PushAlertNotification()
