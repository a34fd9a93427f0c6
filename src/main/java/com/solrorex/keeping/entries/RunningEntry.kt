/*
 * Timesheet entry holding its start time and an optional end time on top of the TimesheetDay
 * members it overrides from the constructor. Task, task name, organisation and description are
 * fixed at null for every instance.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate

class RunningEntry(
    override val userId: Int,
    override val projectId: Int?,
    version: Int,
    override val date: LocalDate,
    override val projectName: String?,
    override val isOngoing: Boolean,
    override val entries: List<EntryAlert>,
    override val tags: List<ExternalReference>,
    val startedAt: DateTime,
    val endedAt: DateTime?
) : TimesheetDay() {

	override val isStopped: Boolean
		get() = endedAt == null

	override val taskId: Int? = null
	override val taskName: String? = null
	override val organisationId: Int? = null
	override val description: String? = null
}
