/*
 * Describes a change to the entry with the given id. TimesheetApiImpl.updateEntry puts the id in
 * the path and the other fields in the body.
 */
package com.solrorex.keeping.timesheet.api

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

data class UpdateEntry(
    val id: Int,
    val userId: Int,
    val date: LocalDate?,
    val projectId: Int?,
    val taskId: Int?,
    val startedAt: DateTime?,
    val confirmedDuration: Seconds?,
    val endedAt: DateTime?,
    val notes: String?,
    val externalReferenceIdentifiers: List<String>?
)
