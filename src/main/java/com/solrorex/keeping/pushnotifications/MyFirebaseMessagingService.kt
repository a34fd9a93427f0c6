package com.solrorex.keeping.pushnotifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Each access resolves this from the application context, which must implement
     * PushNotificationsComponentProvider. Any failed cast throws ClassCastException.
     */
    private val pushNotificationsHandler: DefaultPushNotificationsProvider
        get() = (applicationContext as PushNotificationsComponentProvider)
            .component
            .pushNotificationsProvider
            .let { it as DefaultPushNotificationsProvider }

    private val deviceRegistrar: PushDeviceRegistrar
        get() = (applicationContext as PushNotificationsComponentProvider)
            .component
            .pushDeviceRegistrar

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        pushNotificationsHandler.handleMessage(remoteMessage.data)
    }

    /**
     * Called when the messaging token changes. Registering it keeps push delivery tied to the
     * current token.
     */
    override fun onNewToken(token: String) {
        deviceRegistrar.register(DeviceSettings(token))
    }
}
