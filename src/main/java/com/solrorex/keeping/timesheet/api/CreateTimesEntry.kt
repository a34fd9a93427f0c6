/*
 * Input for creating an entry with a required start, an optional end, and optional project, task
 * and notes.
 */
package com.solrorex.keeping.timesheet.api

import org.joda.time.DateTime
import org.joda.time.LocalDate

data class CreateTimesEntry(
    val userId: Int,
    val date: LocalDate,
    val projectId: Int?,
    val taskId: Int?,
    val startedAt: DateTime,
    val endedAt: DateTime?,
    val notes: String?
)
