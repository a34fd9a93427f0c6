/*
 * Builds the alert stream from push notifications by keeping only PushAlertNotification values,
 * casting them, and turning each known alert type into an AlertNotification. Each result carries
 * the shared id with the alert's own title, body and date.
 */
package com.solrorex.keeping.appnotifications

import com.solrorex.keeping.pushnotifications.EntryStillRunningAlert
import com.solrorex.keeping.pushnotifications.PushNotificationsProvider
import com.solrorex.keeping.pushnotifications.UnknownAlertNotification
import io.reactivex.Observable

class AlertNotificationsProvider(
    private val pushNotificationsProvider: PushNotificationsProvider
) {
    // The same notification id is reused for every alert
    private val alertNotificationId = 4242

    /**
     * The chain is built once on first access, and later reads return that same Observable.
     */
    val alertNotifications: Observable<AlertNotification> by lazy {
        pushNotificationsProvider
            .notifications
            .filter(PushAlertFilter)
            .map(PushAlertMapper)
            .map {
                // This when is the lambda's value and has no else branch, so a new
                // PushAlertNotification subtype stops compiling until a branch is added here.
                when (it) {
                    is EntryStillRunningAlert -> it.toAlertNotification()
                    is UnknownAlertNotification -> it.toAlertNotification()
                }
            }
    }

    private fun EntryStillRunningAlert.toAlertNotification(): AlertNotification {
        return AlertNotification(
            alertNotificationId,
            title,
            body,
            date
        )
    }

    private fun UnknownAlertNotification.toAlertNotification(): AlertNotification {
        return AlertNotification(
            alertNotificationId,
            title,
            body,
            date
        )
    }
}
