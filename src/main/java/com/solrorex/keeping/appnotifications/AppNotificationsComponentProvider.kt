/*
 * Exposes an AppNotificationsComponent to callers that hold only this interface.
 */
package com.solrorex.keeping.appnotifications

interface AppNotificationsComponentProvider {
    fun getComponent(): AppNotificationsComponent
}
