/*
 * Parses ISO-style date-time strings from JSON into Joda DateTime values and writes a DateTime
 * back as 24-hour hour:minute text only.
 */
package com.solrorex.keeping.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime

internal class DateTimeAdapter {

    @FromJson
    fun deserialize(json: String): DateTime {
        return DateTime.parse(json)
    }

    @ToJson
    fun serialize(src: DateTime): String {
        return src.toString("HH:mm")
    }
}
