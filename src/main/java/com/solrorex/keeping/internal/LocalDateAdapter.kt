/*
 * Reads JSON date strings into Joda LocalDate by parsing them as ISO local date-times and keeping
 * only the date part, and writes dates as year-month-day text.
 */
package com.solrorex.keeping.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat

internal class LocalDateAdapter {

    /**
     * Built on first use and then reused for every deserialize call on this adapter instance.
     */
    private val dateTimeParser by lazy { ISODateTimeFormat.dateTimeParser() }

    @FromJson
    fun deserialize(json: String): LocalDate {
        return LocalDateTime.parse(json, dateTimeParser).toLocalDate()
    }

    @ToJson
    fun serialize(src: LocalDate): String = src.toString("yyyy-MM-dd")
}
