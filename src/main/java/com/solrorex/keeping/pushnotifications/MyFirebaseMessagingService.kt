/*
 * Receives Firebase messaging callbacks and forwards them. Message data goes to the notification
 * dispatcher and new tokens go to the device registrar. Both are looked up from the application's
 * component on each access and are not stored.
 */
package com.solrorex.keeping.pushnotifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Each access resolves this from the application context, which must implement
     * PushNotificationsComponentOwner. Any failed cast throws ClassCastException.
     */
    private val pushNotificationsHandler: PushNotificationDispatcher
        get() = (applicationContext as PushNotificationsComponentOwner)
            .pushNotificationsComponent
            .pushNotificationsProvider
            .let { it as PushNotificationDispatcher }

    private val deviceRegistrar: PushDeviceRegistrar2
        get() = (applicationContext as PushNotificationsComponentOwner)
            .pushNotificationsComponent
            .pushDeviceRegistrar

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the data map is forwarded, and the parser expects the title and body as a JSON
        // string inside it.
        pushNotificationsHandler.handleMessage(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        deviceRegistrar.emitToken(PushToken(token))
    }
}
