package com.solrorex.keeping.pushnotifications

/**
 * Implemented by the application, so that MyFirebaseMessagingService reaches the one component.
 */
interface PushNotificationsComponentOwner {
    val pushNotificationsComponent: PushNotificationsComponent
}
