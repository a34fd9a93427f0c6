/*
 * Exposes one AppNotification stream by merging the ongoing and alert streams, passing items on in
 * arrival order; an error from either one ends the merged stream.
 */
package com.solrorex.keeping.appnotifications

import io.reactivex.Observable

class CombinedNotificationsSource(
    private val alertNotificationsProvider: AlertNotificationsProvider,
    private val ongoingNotificationsProvider: OngoingNotificationsProvider
) : NotificationsSource {

    override fun getNotifications(): Observable<AppNotification> {
        return Observable.merge(
            ongoingNotificationsProvider.ongoingNotifications,
            alertNotificationsProvider.alertNotifications
        )
    }
}
