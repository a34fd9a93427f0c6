package com.solrorex.keeping.timesheet.api

import com.squareup.moshi.Json
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Seconds

/**
 * Single model for updating times and hours entries.
 */
class RetrofitUpdateEntry(
    @field:Json(name = "user_id") private val userId: Int,
    @field:Json(name = "date") private val date: LocalDate?,
    @field:Json(name = "project_id") private val projectId: Int?,
    @field:Json(name = "task_id") private val taskId: Int?,
    @field:Json(name = "started_at") private val startedAt: LocalTime?,
    @field:Json(name = "hours") private val confirmedDuration: Seconds?,
    @field:Json(name = "ended_at") private val endedAt: LocalTime?,
    @field:Json(name = "notes") private val notes: String?,
    @field:Json(name = "external_reference_identifiers") private val externalReferenceIdentifiers: List<String>?
)
