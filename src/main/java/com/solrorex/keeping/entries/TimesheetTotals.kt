package com.solrorex.keeping.entries

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

/**
 * Every total comes back wrapped in f.b.j_2 rather than as a plain Seconds.
 */
interface TimesheetTotals {
	fun getEntryDuration(entry: TimesheetDay): f.b.j_2<Seconds>
	fun getTotalDuration(entries: List<TimesheetDay>): f.b.j_2<Seconds>
	fun getTotalBetween(startedAt: DateTime, endedAt: DateTime): f.b.j_2<Seconds>
	fun getDayTotal(date: LocalDate, time: DateTime): f.b.j_2<Seconds>
}
