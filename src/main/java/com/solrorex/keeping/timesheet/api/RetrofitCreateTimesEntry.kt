/*
 * Request body for creating an entry from a start and an optional end time of day, with optional
 * project and task ids.
 */
package com.solrorex.keeping.timesheet.api

import com.squareup.moshi.Json
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Unlike the times break body, no purpose field is sent.
 */
class RetrofitCreateTimesEntry(
    @field:Json(name = "user_id") private val userId: Int,
    @field:Json(name = "date") private val date: LocalDate,
    @field:Json(name = "project_id") private val projectId: Int?,
    @field:Json(name = "task_id") private val taskId: Int?,
    @field:Json(name = "started_at") private val startedAt: LocalTime,
    @field:Json(name = "ended_at") private val endedAt: LocalTime?,
    @field:Json(name = "notes") private val notes: String?
)
