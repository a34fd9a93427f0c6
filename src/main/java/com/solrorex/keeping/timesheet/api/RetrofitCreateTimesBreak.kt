/*
 * Request body for creating a break from start and end times of day, serialized by Moshi under the
 * annotated names.
 */
package com.solrorex.keeping.timesheet.api

import com.squareup.moshi.Json
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Purpose defaults to break, and a null end time is allowed.
 */
class RetrofitCreateTimesBreak(
    @field:Json(name = "user_id") private val userId: Int,
    @field:Json(name = "date") private val date: LocalDate,
    @field:Json(name = "started_at") private val startedAt: LocalTime,
    @field:Json(name = "ended_at") private val endedAt: LocalTime?,
    @field:Json(name = "notes") private val notes: String?,
    @field:Json(name = "purpose") private val purpose: String = "break"
)
