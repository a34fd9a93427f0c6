package com.solrorex.keeping.entries

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

/**
 * Every total comes back wrapped in an Observable rather than as a plain Seconds.
 */
interface TimesheetTotals {
	fun getEntryDuration(entry: TimesheetDay): io.reactivex.Observable<Seconds>
	fun getTotalDuration(entries: List<TimesheetDay>): io.reactivex.Observable<Seconds>
	fun getTotalBetween(startedAt: DateTime, endedAt: DateTime): io.reactivex.Observable<Seconds>
	fun getDayTotal(date: LocalDate, time: DateTime): io.reactivex.Observable<Seconds>
}
