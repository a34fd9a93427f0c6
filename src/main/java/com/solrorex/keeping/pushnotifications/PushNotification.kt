package com.solrorex.keeping.pushnotifications

/**
 * What a push message carries once a parser has read it: a timesheet refresh
 * ([DatedUserNotification]) or an alert to show ([PushAlertNotification]).
 */
sealed class PushNotification
