/*
 * Request body for creating a break; Moshi writes each private field under its Json name, and
 * purpose defaults to break.
 */
package com.solrorex.keeping.timesheet.api

import com.squareup.moshi.Json
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Seconds

/**
 * The start is a time of day rather than an instant, and ongoing is passed explicitly.
 */
class RetrofitCreateHoursBreak(
    @field:Json(name = "user_id") private val userId: Int,
    @field:Json(name = "date") private val date: LocalDate,
    @field:Json(name = "started_last_ongoing_at") private val startedLastOngoingAt: LocalTime?,
    @field:Json(name = "ongoing") private val ongoing: Boolean,
    @field:Json(name = "hours") private val confirmedDuration: Seconds?,
    @field:Json(name = "notes") private val notes: String?,
    @field:Json(name = "purpose") private val purpose: String = "break"
)
