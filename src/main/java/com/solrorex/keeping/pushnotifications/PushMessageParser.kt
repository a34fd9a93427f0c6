/*
 * Turns a push message's string map into a notification. Only the eventName event is parsed, from
 * JSON under payload that Moshi decodes into a second string map. Unknown or missing events are
 * logged and give null, while a known event lacking a payload, date or user id throws through
 * ParserLog.wtf.
 */
package com.solrorex.keeping.pushnotifications

import app.log.GlobalLogger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime

class PushMessageParser {

    private val payloadAdapter by lazy {
        Moshi.Builder().build().adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        )
    }

    fun parse(data: Map<String, String>): PushNotification? {
        val event = data["event"]

        // A missing event is only warned about here; it still reaches the else branch, so it is
        // also logged as unknown and gives null.
        if (event == null) logger { warn { "Push notification has no event." } }

        return when (event) {
            eventName -> parseAlert(data)
            else -> {
                logger { error { "Unknown event: $event." } }
                null
            }
        }
    }

    private fun parseAlert(map: Map<String, String>): DatedUserNotification {
        // wtf returns Nothing, so each elvis either yields a value or throws. The date's time of
        // day is dropped, and user_id must parse as an integer, so "42" gives 42 while "abc"
        // throws.
        val payload = decodePayload(map) ?: logger { wtf { "Message has no payload: $map" } }
        val date = payload["date"]
            ?.let { DateTime.parse(it) }
            ?.toLocalDate() ?: logger { wtf { "Message has no date: $map" } }
        val userId = payload["user_id"]?.toIntOrNull() ?: logger { wtf { "Message has no user id: $map" } }

        return DatedUserNotification(date, userId)
    }

    private fun decodePayload(map: Map<String, String>): Map<String, String>? {
        return map["payload"]?.let {
            payloadAdapter.fromJson(it)
        }
    }
}

/**
 * The logger calls of this parser: each reports to the global logger when one is set, and wtf
 * then throws, also when none is set.
 */
private object ParserLog {
    fun warn(message: () -> String) = GlobalLogger.current?.warn(null, message)

    fun error(message: () -> String) = GlobalLogger.current?.error(null, message)

    fun wtf(message: () -> String): Nothing {
        GlobalLogger.current?.wtf(null, message)
        throw IllegalStateException("WTF error: ${message()}")
    }
}

private inline fun <T> logger(log: ParserLog.() -> T): T = ParserLog.log()
