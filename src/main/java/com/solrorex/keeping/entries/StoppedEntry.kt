/*
 * Timesheet entry holding a creation time, an optional end time and a confirmed duration in
 * seconds. isStopped is true exactly when endedAt is set. Task, task name, organisation and
 * description are always null, and no constructor argument can set them.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

class StoppedEntry(
	override val userId: Int,
	override val projectId: Int?,
	version: Int,
	override val date: LocalDate,
	val createdAt: DateTime,
	val endedAt: DateTime?,
	val confirmedDuration: Seconds,
	override val projectName: String?,
	override val isOngoing: Boolean,
	override val entries: List<EntryAlert>,
	override val tags: List<ExternalReference>
) : TimesheetDay() {

	override val isStopped: Boolean
		get() = endedAt != null

	override val taskId: Int? = null
	override val taskName: String? = null
	override val organisationId: Int? = null
	override val description: String? = null

}
