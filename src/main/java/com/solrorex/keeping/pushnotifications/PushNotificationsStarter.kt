/*
 * Contract for components that begin their work when start is called.
 */
package com.solrorex.keeping.pushnotifications

interface PushNotificationsStarter {
    fun start()
}
