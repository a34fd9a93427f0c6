/*
 * Reads JSON strings into Joda LocalTime by parsing them as ISO local date-times and keeping only
 * the time of day, and writes times as HH:mm.
 */
package com.solrorex.keeping.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat

internal class LocalTimeAdapter {

    private val dateTimeParser by lazy { ISODateTimeFormat.dateTimeParser() }

    @FromJson
    fun deserialize(json: String): LocalTime {
        return LocalDateTime.parse(json, dateTimeParser).toLocalTime()
    }

    @ToJson
    fun serialize(src: LocalTime): String = src.toString("HH:mm")
}
