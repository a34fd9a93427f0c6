/*
 * Declares one method that returns the stream of AppNotification values.
 */
package com.solrorex.keeping.appnotifications

import io.reactivex.Observable

interface NotificationsSource {
    fun getNotifications(): Observable<AppNotification>
}
