/*
 * Input for creating an entry on a date, optionally tied to a project and task, timed by an
 * ongoing start or confirmed seconds.
 */
package com.solrorex.keeping.timesheet.api

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

data class CreateHoursEntry(
    val userId: Int,
    val date: LocalDate,
    val projectId: Int?,
    val taskId: Int?,
    val startedLastOngoingAt: DateTime?,
    val confirmedDuration: Seconds?,
    val notes: String?
)
