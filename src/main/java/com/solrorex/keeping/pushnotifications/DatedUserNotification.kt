package com.solrorex.keeping.pushnotifications

import org.joda.time.LocalDate

/**
 * The timesheet of [userId] on [date] changed on the server and should be loaded again.
 */
data class DatedUserNotification(val date: LocalDate, val userId: Int) : PushNotification()
