/*
 * Keeps one DayTimesheetController per date for a single workspace and user. Each controller is
 * created lazily through DayInteractorFactory and announced on a ReplaySubject. Every entry
 * operation first fetches the controller for a date and then forwards the call to it. resumeEntry
 * is the only asynchronous operation: it waits for a server time before choosing a day.
 */
package com.solrorex.keeping.entries

import android.annotation.SuppressLint
import app.log.GlobalLogger
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.ongoing.OngoingSource
import com.solrorex.keeping.entries.ongoing.TimesheetOngoingProvider
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.subjects.ReplaySubject
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

class TimesheetInteractor(
	private val workspaceId: Int,
	private val userId: Int,
	private val serverTimeProvider: ServerTimeSource,
	private val timesheetInteractorFactory: DayInteractorFactory
) : TimesheetInteractor2 {

	init { GlobalLogger.current?.warn(null) { "Timesheet created for user with id $userId" } }

	/**
	 * Grows by one controller per distinct date touched. Nothing in this class removes entries.
	 */
	private val dayMap: MutableMap<LocalDate, DayTimesheetController> = mutableMapOf()
	/**
	 * The replay has no bound, so every new subscriber receives all date/controller pairs emitted
	 * so far, in creation order.
	 */
	private val updates = ReplaySubject.create<Pair<LocalDate, DayState>>()

	override fun observeOngoing(): ReplaySubject<Pair<LocalDate, DayState>> = updates

	override fun getDayEntry(date: LocalDate): DayTimesheetController {
		return dayMap.getOrPut(date) {
			val interactor = timesheetInteractorFactory.createDayInteractor(workspaceId, userId, date)
			// This runs only inside the getOrPut lambda, so each date is emitted once, when its
			// controller is first built.
			observeOngoing().onNext(date to interactor)
			interactor
		}
	}

	/**
	 * Like every forwarding method below, this fetches the controller first, so a call for a new
	 * date creates and emits that controller before the work is done.
	 */
	override fun createRangeEntry(date: LocalDate, notes: String, startedAt: DateTime, endedAt: DateTime?) =
		getDayEntry(date).addBreak(date, notes, startedAt, endedAt)

	override fun createSimpleEntry(date: LocalDate, notes: String, seconds: Seconds?) =
		getDayEntry(date).addBreak(date, notes, seconds)

	override fun setDayOrder(date: LocalDate, position: Int) =
		getDayEntry(date).stopEntryById(position)

	override fun createTimeEntry(date: LocalDate, project: Project?, task: TaskSummary?, startedAt: DateTime, endedAt: DateTime?, notes: String?) =
		getDayEntry(date).addEntry(date, project, task, startedAt, endedAt, notes)

	override fun createDurationEntry(date: LocalDate, project: Project?, task: TaskSummary?, seconds: Seconds?, notes: String?) =
		getDayEntry(date).addEntry(date, project, task, seconds, notes)

	override fun createEntry(entry: StoppedEntry, date: LocalDate, notes: String, seconds: Seconds?) =
		getDayEntry(date).updateBreak(entry, date, notes, seconds)

	override fun addTimeEntry(entry: RunningEntry, date: LocalDate, notes: String, startedAt: DateTime, endedAt: DateTime?) =
		getDayEntry(date).updateBreak(entry, date, notes, startedAt, endedAt)

	override fun updateEntry(entry: HoursEntry, date: LocalDate, project: Project?, task: TaskSummary?, seconds: Seconds?, notes: String?, externalReferences: List<ExternalReference>) =
		getDayEntry(date).updateEntry(entry, date, project, task, seconds, notes, externalReferences)

	override fun updateTimeEntry(entry: RunningTimeEntry, date: LocalDate, project: Project?, task: TaskSummary?, startedAt: DateTime, endedAt: DateTime?, notes: String?, externalReferences: List<ExternalReference>) =
		getDayEntry(date).updateEntry(entry, date, project, task, startedAt, endedAt, notes, externalReferences)

	@SuppressLint("CheckResult")
	override fun resumeEntry(entry: TimesheetDay) {
		// firstElement takes a single server time, and the controller is chosen by the server's
		// current local date, not entry.date. The returned Disposable is discarded, which is why
		// CheckResult is suppressed.
		serverTimeProvider.serverTimes().firstElement().subscribe { getDayEntry(it.currentLocalDate()).resumeEntry(entry) }
	}

	override fun moveDay(date: LocalDate, position: Int) =
		getDayEntry(date).resumeEntryById(position)

	/**
	 * Uses the entry's own date to pick the controller, unlike resumeEntry.
	 */
	override fun stopEntry(entry: TimesheetDay) =
		getDayEntry(entry.date).stopEntry(entry)

	/**
	 * As in stopEntry, the controller is chosen by entry.date.
	 */
	override fun deleteEntry(entry: TimesheetDay) =
		getDayEntry(entry.date).deleteEntry(entry)

	/**
	 * Returns a new TimesheetOngoingProvider wrapping this instance on every call.
	 */
	override fun getOngoingProvider(): OngoingSource = TimesheetOngoingProvider(this)
}
