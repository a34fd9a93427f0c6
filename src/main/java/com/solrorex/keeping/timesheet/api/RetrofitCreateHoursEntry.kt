/*
 * Request body for creating an entry with optional project and task; Moshi serializes each private
 * field under its annotated snake_case name.
 */
package com.solrorex.keeping.timesheet.api

import com.squareup.moshi.Json
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Seconds

/**
 * Unlike the break body, no purpose field is sent, and the confirmed duration goes out under the
 * hours key.
 */
class RetrofitCreateHoursEntry(
    @field:Json(name = "user_id") private val userId: Int,
    @field:Json(name = "date") private val date: LocalDate,
    @field:Json(name = "project_id") private val projectId: Int?,
    @field:Json(name = "task_id") private val taskId: Int?,
    @field:Json(name = "started_last_ongoing_at") private val startedLastOngoingAt: LocalTime?,
    @field:Json(name = "ongoing") private val ongoing: Boolean,
    @field:Json(name = "hours") private val confirmedDuration: Seconds?,
    @field:Json(name = "notes") private val notes: String?
)
