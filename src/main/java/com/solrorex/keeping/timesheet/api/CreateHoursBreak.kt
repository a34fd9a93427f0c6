/*
 * Input for creating a user's break on a date, with optional ongoing start, confirmed seconds and
 * notes.
 */
package com.solrorex.keeping.timesheet.api

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

data class CreateHoursBreak(
    val userId: Int,
    val date: LocalDate,
    val startedLastOngoingAt: DateTime?,
    val confirmedDuration: Seconds?,
    val notes: String?
)
