/*
 * Turns a push message's string data map into a PushNotification. User id, date and organisation
 * id come from top-level keys, while title and body come from a JSON object stored as a string
 * under notification. When any required field is missing, the parser reports it as fatal and
 * throws IllegalStateException. Only the alert type may be absent, and it chooses the notification
 * subtype.
 */
package com.solrorex.keeping.pushnotifications

import app.log.GlobalLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime

class NotificationMessageParser {
    /**
     * A single Moshi adapter for a flat string-to-string map, built on first use and reused for
     * every parse.
     */
    private val notificationAdapter: JsonAdapter<Map<String, String>> by lazy {
        Moshi
            .Builder()
            .build()
            .adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    }

    private fun parseNotificationPayload(data: Map<String, String>): Map<String, String>? {
        // A missing notification key returns null, which parse turns into the missing-notification
        // error.
        val notification = data["notification"] ?: return null
        return notificationAdapter.fromJson(notification)
    }

    fun parse(data: Map<String, String>): PushNotification {
        val userId = data["user_id"]?.toIntOrNull() ?: throw fatal { "Message has no user id: $data" }
        val date = data["date"]?.let { DateTime.parse(it) } ?: throw fatal { "Message has no date: $data" }
        val organisationId = data["organisation_id"]?.toInt() ?: throw fatal { "Message has no organisation id: $data" }
        val alertType = data["entry_alert_type"]
        if (alertType == null) {
            // A missing alert type is only reported; the message is still shown.
            GlobalLogger.current?.warn(null) { "Message has no alert type: $data" }
        }

        val notification = parseNotificationPayload(data) ?: throw fatal { "Message has no notification: $data" }
        val title = notification["title"] ?: throw fatal { "Message has no title: $data" }
        val body = notification["body"] ?: throw fatal { "Message has no body: $data" }

        // Only entry_still_running gets its own type; any other value, including a missing alert
        // type, gives UnknownAlertNotification.
        return when (alertType) {
            "entry_still_running" -> EntryStillRunningAlert(date, userId, organisationId, title, body)
            else -> UnknownAlertNotification(date, userId, organisationId, title, body)
        }
    }
}

/** Reports [message] as fatal to the logger when one is set; otherwise returns the exception to throw. */
private inline fun fatal(noinline message: () -> String): IllegalStateException {
    GlobalLogger.current?.wtf(null, message)
    return IllegalStateException("Unknown error: ${message()}")
}
