/*
 * Input for creating a break with a required start instant and an optional end.
 */
package com.solrorex.keeping.timesheet.api

import org.joda.time.DateTime
import org.joda.time.LocalDate

data class CreateTimesBreak(
    val userId: Int,
    val date: LocalDate,
    val startedAt: DateTime,
    val endedAt: DateTime?,
    val notes: String?
)
