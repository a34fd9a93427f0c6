package com.solrorex.keeping.pushnotifications

/**
 * An alert for the user, read by NotificationMessageParser: [EntryStillRunningAlert] or
 * [UnknownAlertNotification].
 */
sealed class PushAlertNotification : PushNotification()
