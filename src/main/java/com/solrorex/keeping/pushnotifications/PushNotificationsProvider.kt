package com.solrorex.keeping.pushnotifications

import io.reactivex.Observable

interface PushNotificationsProvider {
    /**
     * Every push message the parsers accept, as it arrives.
     */
    val notifications: Observable<PushNotification>
}
