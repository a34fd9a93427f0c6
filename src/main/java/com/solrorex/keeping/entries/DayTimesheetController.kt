/*
 * Turns user actions on one day's timesheet into change objects and enqueues each one, a single
 * change per call, on a queue built by EntryQueueFactory for that date. The queue owns the day's
 * EntriesState stream, which callers read through entries or observeEntries. Its refresh action
 * reloads the day from TimesheetApi and maps the result against the previous state, and when the
 * queue completes it refreshes organisations. Actions that need the current time first take one
 * value from ServerTimeSource and enqueue inside that subscription, so their change is queued
 * after the call has returned. Stop and resume by id wait for the first Loaded state before they
 * look up the entry.
 */
package com.solrorex.keeping.entries

import android.annotation.SuppressLint
import app.log.GlobalLogger
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.attachment.AttachmentFactory
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.ongoing.OngoingProvider
import com.solrorex.keeping.entries.ongoing.DayOngoingProvider
import com.solrorex.keeping.entries2.CreateEntryCommand
import com.solrorex.keeping.entries2.CreateEntryStateHandler
import com.solrorex.keeping.entries2.CreateManualEntryChange
import com.solrorex.keeping.entries2.DeleteEntryCommand
import com.solrorex.keeping.entries2.DeleteEntryCommand2
import com.solrorex.keeping.entries2.EntryParams
import com.solrorex.keeping.entries2.EntryQueueFactory
import com.solrorex.keeping.entries2.ExistingEntryHandler
import com.solrorex.keeping.entries2.LoadEntriesCommand
import com.solrorex.keeping.entries2.LocalIdCreator
import com.solrorex.keeping.entries2.NewEntryHandler
import com.solrorex.keeping.entries2.NewEntryRequest
import com.solrorex.keeping.entries2.EntryRequest
import com.solrorex.keeping.entries2.SaveEntryCommand
import com.solrorex.keeping.entries2.StartEntryChange
import com.solrorex.keeping.entries2.StopEntryChange
import com.solrorex.keeping.entries2.EntryRequest2
import com.solrorex.keeping.entries2.UpdateEntryChange
import com.solrorex.keeping.entries2.UpdateEntryStateHandler
import com.solrorex.keeping.entries2.mapApiResult
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import com.solrorex.keeping.timesheet.api.TimesheetApi
import io.reactivex.Observable
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

/**
 * Implements DayState for one date and user, and sends every mutation through the private queue,
 * so the controller keeps no entry list of its own. The queueFactory constructor argument is used
 * only to build that queue and is not kept.
 */
open class DayTimesheetController(
    private val date: LocalDate,
    private val workspaceId: Int,
    private val userId: Int,
    private val timesheetService: TimesheetApi,
    private val localIdCreator: LocalIdCreator,
    private val organisationsListInteractor: OrganisationsRepository,
    private val serverTimeProvider: ServerTimeSource,
    private val entryPreparerFactory: AttachmentFactory,
    queueFactory: EntryQueueFactory
) : DayState {

    /**
     * Runs before queue is assigned, because Kotlin runs initialisers in declaration order, so
     * this block cannot use the queue.
     */
    init {
        GlobalLogger.current?.warn(null) { "$this created for user with id $userId on $date." }
    }

    // Before the queue runs, the day's entries are reloaded from the server.
    private val queue = queueFactory.createQueue(date,
        refreshAction = { previousState ->
            timesheetService.getEntries(userId, date)
                .doOnSubscribe {
                    // Logged when the refresh request is subscribed, before any response arrives;
                    // the RefreshRequestLogger hook added after mapApiResult also fires on
                    // subscription, while mapApiResult is given localIdCreator.nextId as its id
                    // source.
                    GlobalLogger.current?.verbose { "Refreshing timesheet for user with id $userId on $date" }
                }
                .doOnSuccess(RefreshResultLogger)
                .mapApiResult(previousState) { localIdCreator.nextId() }
                .doOnSubscribe(RefreshRequestLogger)
        },
        onQueueComplete = {
            GlobalLogger.current?.info { "Queue complete; refreshing organisations." }
            organisationsListInteractor.refresh()
        })

    /**
     * Read from the queue each time, with no cached flag.
     */
    override val isRunning: Boolean
        get() = queue.isEmpty()

    /**
     * Builds a new DayOngoingProvider on every call and passes this controller to it as the
     * DayState.
     */
    override fun getState(): OngoingProvider
        = DayOngoingProvider(workspaceId, userId, this)

    /**
     * Each read returns queue.states, so subscribers see whatever states the queue emits,
     * including those produced by refreshes.
     */
    val entries: Observable<EntriesState>
        get() = queue.states

    override fun observeEntries() = entries

    /**
     * Creates an entry with an explicit start and an optional end and enqueues it at once, unlike
     * the duration overload; the date argument can differ from the controller's date, which is
     * used only in the log line.
     */
    fun addEntry(
        date: LocalDate,
        project: Project?,
        task: TaskSummary?,
        startedAt: DateTime,
        endedAt: DateTime?,
        description: String?
    ) {
        GlobalLogger.current?.debug { "${this.date}: Creating new entry." }

        // Fields map as written: userId fills id, the project name fills taskName and the task
        // name fills tagName.
        val params = EntryParams(
            id = userId,
            date = date,
            projectId = project?.id,
            taskName = project?.name,
            taskId = task?.id,
            tagName = task?.name,
            startedAt = startedAt,
            endedAt = endedAt,
            description = description
        )

        queue.enqueue(CreateEntryCommand(params, entryPreparerFactory, timesheetService, localIdCreator))
    }

    /**
     * Because this overload waits for a server time, the entry is enqueued only after serverTimes
     * emits, and never if it does not emit. The Disposable returned by subscribe is not kept,
     * which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    fun addEntry(
        date: LocalDate,
        project: Project?,
        task: TaskSummary?,
        duration: Seconds?,
        description: String?
    ) {
        serverTimeProvider.serverTimes()
            .firstElement()
            .subscribe { serverTime ->
                GlobalLogger.current?.debug { "${this.date}: Creating new entry." }
                // With a null duration the entry starts at the current server time, like a running
                // timer. With a duration such as 3600 seconds, startTime stays null and only
                // createdAt holds the server time.
                val params = EntryRequest(
                    localId = userId,
                    date = date,
                    projectId = project?.id,
                    taskName = project?.name,
                    taskId = task?.id,
                    tag = task?.name,
                    duration = duration,
                    description = description,
                    startTime = if (duration == null) serverTime.currentDateTime() else null,
                    createdAt = serverTime.currentDateTime()
                )

                queue.enqueue(ExistingEntryHandler(params, entryPreparerFactory, timesheetService, localIdCreator))
            }
    }

    /**
     * A break with explicit times is enqueued at once as a LoadEntriesCommand, built from an
     * EntryRequest2 that holds userId, the date, both times and the notes.
     */
    fun addBreak(date: LocalDate, notes: String, startedAt: DateTime, endedAt: DateTime?) {
        GlobalLogger.current?.debug { "${this.date}: Creating new break." }
        queue.enqueue(
            LoadEntriesCommand(
                EntryRequest2(
                    userId,
                    date,
                    startedAt,
                    endedAt,
                    notes
                ), timesheetService, localIdCreator
            )
        )
    }

    /**
     * Follows the same server-time pattern as the duration addEntry: it takes one server time, and
     * the break starts then only when duration is null.
     */
    @SuppressLint("CheckResult")
    fun addBreak(date: LocalDate, notes: String, duration: Seconds?) {
        serverTimeProvider.serverTimes()
            .firstElement()
            .subscribe { serverTime ->
                GlobalLogger.current?.debug { "${this.date}: Creating new break." }
                val params = NewEntryRequest(
                    entryId = userId,
                    date = date,
                    duration = duration,
                    startTime = if (duration == null) serverTime.currentDateTime() else null,
                    description = notes
                )

                queue.enqueue(NewEntryHandler(params, timesheetService, localIdCreator))
            }
    }

    /**
     * Running breaks are updated with explicit start and end times, and stopped breaks use the
     * duration overload below; in both, the notes are passed through to the change.
     */
    fun updateBreak(
        entry: RunningEntry,
        date: LocalDate,
        notes: String,
        startedAt: DateTime,
        endedAt: DateTime?
    ) {
        GlobalLogger.current?.debug { "${this.date}: Updating $entry." }

        queue.enqueue(UpdateEntryStateHandler(entry, timesheetId = userId, date = date, startedAt = startedAt, endedAt = endedAt, description = notes, timesheetService = timesheetService, localIdCreator = localIdCreator))
    }

    fun updateBreak(entry: StoppedEntry, date: LocalDate, notes: String, duration: Seconds?) {
        GlobalLogger.current?.debug { "${this.date}: Updating $entry." }

        queue.enqueue(CreateManualEntryChange(entry, userId, date, duration, notes, timesheetService, localIdCreator))
    }

    /**
     * Updates an hours entry. As the named arguments show, userId goes into workspaceId, the
     * project name into description and the description argument into notes.
     */
    fun updateEntry(
        entry: HoursEntry,
        date: LocalDate,
        project: Project?,
        task: TaskSummary?,
        duration: Seconds?,
        description: String?,
        externalReferences: List<ExternalReference>
    ) {
        GlobalLogger.current?.debug { "${this.date}: Updating $entry." }

        queue.enqueue(UpdateEntryChange(
            entry = entry,
            workspaceId = userId,
            date = date,
            projectId = project?.id,
            description = project?.name,
            taskId = task?.id,
            tag = task?.name,
            duration = duration,
            notes = description,
            externalReferences = externalReferences,
            entryPreparerFactory = entryPreparerFactory,
            timesheetService = timesheetService,
            localIdCreator = localIdCreator
        ))
    }

    /**
     * The time-based counterpart for running entries passes the start and end times and the
     * external references to CreateEntryStateHandler.
     */
    fun updateEntry(
        entry: RunningTimeEntry,
        date: LocalDate,
        project: Project?,
        task: TaskSummary?,
        startedAt: DateTime,
        endedAt: DateTime?,
        description: String?,
        externalReferences: List<ExternalReference>
    ) {
        GlobalLogger.current?.debug { "${this.date}: Updating $entry." }

        queue.enqueue(CreateEntryStateHandler(
            entry,
            timesheetId = userId,
            date = date,
            projectId = project?.id,
            projectName = project?.name,
            taskId = task?.id,
            taskName = task?.name,
            startedAt = startedAt,
            endedAt = endedAt,
            description = description,
            externalReferences = externalReferences,
            entryPreparerFactory = entryPreparerFactory,
            timesheetService = timesheetService,
            localIdCreator = localIdCreator
        ))
    }

    /**
     * Enqueued at once; the queue applies the deletion, not this method.
     */
    fun deleteEntry(entry: TimesheetDay) {
        GlobalLogger.current?.debug { "$date: Deleting $entry." }

        queue.enqueue(DeleteEntryCommand(userId, entry, timesheetService, localIdCreator))
    }

    /**
     * Waits for the first Loaded state in entries and skips all other states, then looks the entry
     * up. If that state lacks the id, nothing is stopped and later states are not checked.
     */
    @SuppressLint("CheckResult")
    fun stopEntryById(entryId: Int) {
        entries
            .filter(StopSuccessFilter)
            .map(StopSuccessMapper)
            .firstElement()
            .subscribe { entry ->
                GlobalLogger.current?.debug { "$date: Stopping entry with id $entryId" }
                // The entry is matched by comparing its projectId with entryId, and the first
                // match is used.
                val entryToStop = entry.entries.firstOrNull { it.projectId == entryId }
                if (entryToStop != null) {
                    stopEntry(entryToStop)
                }
            }
    }

    /**
     * First checks isStopped, then takes one server time and uses it as the stop moment.
     */
    @SuppressLint("CheckResult")
    fun stopEntry(entry: TimesheetDay) {
        // Returns without enqueueing unless entry.isStopped is true.
        if (!entry.isStopped) return

        serverTimeProvider.serverTimes()
            .firstElement()
            .subscribe { serverTime ->
                GlobalLogger.current?.debug { "$date: Stopping $entry" }
                // The stop time is the server time at the moment it is emitted, not the time of
                // the call.
                queue.enqueue(
                    StopEntryChange(
                        userId,
                        entry,
                        serverTime.currentDateTime(),
                        timesheetService,
                        localIdCreator
                    )
                )
            }
    }

    /**
     * Uses the same wait-for-Loaded lookup as stopEntryById, with the resume filter and mapper.
     */
    @SuppressLint("CheckResult")
    fun resumeEntryById(existingEntryId: Int) {
        entries
            .filter(ResumeSuccessFilter)
            .map(ResumeSuccessMapper)
            .firstElement()
            .subscribe { entry ->
                GlobalLogger.current?.debug { "$date: Resuming entry with id $existingEntryId" }
                val entryToResume = entry.entries.firstOrNull { it.projectId == existingEntryId }
                if (entryToResume != null) {
                    resumeEntry(entryToResume)
                }
            }
    }

    @SuppressLint("CheckResult")
    fun resumeEntry(entry: TimesheetDay) {
        // Returns early when isStopped is true; otherwise the type checks below choose the change.
        if (entry.isStopped) return

        // The checks are separate ifs rather than a when, so every check an entry satisfies
        // enqueues its own change after its own server-time read. A FinishedTimesEntry gets a
        // StartEntryChange, a FinishedHoursEntry a SaveEntryCommand, and a RunningEntry or
        // StoppedEntry a DeleteEntryCommand2; any other type enqueues nothing.
        if (entry is FinishedTimesEntry) {
            serverTimeProvider.serverTimes()
                .firstElement()
                .subscribe { serverTime ->
                    GlobalLogger.current?.debug { "$date: Resuming $entry" }
                    queue.enqueue(
                        StartEntryChange(
                            userId,
                            entry,
                            serverTime.currentDateTime(),
                            entryPreparerFactory,
                            localIdCreator,
                            timesheetService
                        )
                    )
                }
        }

        if (entry is FinishedHoursEntry) {
            serverTimeProvider.serverTimes()
                .firstElement()
                .subscribe { serverTime ->
                    GlobalLogger.current?.debug { "$date: Resuming $entry" }
                    queue.enqueue(
                        SaveEntryCommand(
                            userId,
                            entry,
                            serverTime.currentDateTime(),
                            entryPreparerFactory,
                            localIdCreator,
                            timesheetService
                        )
                    )
                }
        }

        // Passes entry.toSummary() to the change, not the entry itself.
        if (entry is RunningEntry || entry is StoppedEntry) {
            serverTimeProvider.serverTimes()
                .firstElement()
                .subscribe { serverTime ->
                    GlobalLogger.current?.debug { "$date: Resuming $entry" }

                    queue.enqueue(
                        DeleteEntryCommand2(
                            userId,
                            entry.toSummary(),
                            localIdCreator,
                            timesheetService
                        )
                    )
                }
        }
    }
}
