/*
 * Declares a single conversion from a LocalDate to a PendingIntent.
 */
package com.solrorex.keeping.appnotifications

import android.app.PendingIntent
import org.joda.time.LocalDate

interface NotificationIntentFactory {
    fun createPendingIntent(date: LocalDate): PendingIntent
}
