/*
 * Holds one timesheet entry as the server returns it. Each call of RetrofitTimesheetApi answers
 * with a list of these.
 */
package com.solrorex.keeping.timesheet.api

import com.solrorex.keeping.entries.EntryAlert
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Time fields may be null. On creation, TimesheetApiImpl sets ongoing only when
 * startedLastOngoingAt is given.
 */
data class RawEntry(
    val id: Int,
    val userId: Int,
    val projectId: Int?,
    val projectName: String?,
    val taskId: Int?,
    val taskName: String?,
    val date: LocalDate,
    val startedAt: DateTime?,
    val startedLastOngoingAt: DateTime?,
    val endedAt: DateTime?,
    val confirmedHours: Double,
    val ongoing: Boolean,
    val notes: String,
    val createdAt: DateTime?,
    val isStartOverlapping: Boolean,
    val isEndOverlapping: Boolean,
    val isInternalOverlapping: Boolean,
    val isLocked: Boolean,
    val alerts: List<EntryAlert>,
    val externalReferences: List<ApiExternalReference>,
    val purpose: EntryType
)
