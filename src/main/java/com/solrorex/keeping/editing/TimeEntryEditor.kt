/*
 * Keeps a live, validated status for a time entry being edited on one date. Notes and reference
 * removals are pushed straight into a replay subject, while project, task, start and end changes
 * are forwarded to the selection and time collaborators, whose streams feed back in. All edits
 * merge into one event stream and are folded, starting from the entry built from settings. Each
 * folded state is combined with the current organisation's projects-and-tasks setting and a server
 * time taken on a one-second timer, then validated.
 */
package com.solrorex.keeping.editing

import app.log.GlobalLogger
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.clock.ServerTime
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entry.SelectionInteractor2
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import arrow.core.Option
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class TimeEntryEditor(
    private val date: LocalDate,
    private val settings: RunningTimeEntry?,
    private val selectProjectTaskInteractor: SelectionInteractor2,
    private val selectTimesInteractor: EditingTimeStreams,
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val timesEntryValidator: EditingTimesEntryValidator,
    private val serverTimeProvider: ServerTimeSource
) : TimesEntryEditor {
    /**
     * Edits that can be folded into the entry data; a null project, task or time clears that
     * field.
     */
    private sealed class Event {
        data class SetProject(val project: Project?) : Event()
        data class SetTask(val task: TaskSummary?) : Event()
        data class SetNotes(val notes: String) : Event()
        data class RemoveExternalReference(val externalReference: ExternalReference) : Event()
        data class SetStartTime(val startTime: DateTime?) : Event()
        data class SetEndTime(val endTime: DateTime?) : Event()
    }

    /**
     * Keeps every pushed event, so notes set before anyone subscribes are still folded in once the
     * status stream connects.
     */
    private val eventSubject: ReplaySubject<Event> = ReplaySubject.create()

    /**
     * publish().refCount() shares one subscription to all five sources among subscribers and drops
     * it when the last one leaves.
     */
    private val events: Observable<Event> by lazy {
        Observable.merge(
            listOf(
                eventSubject,
                selectProjectTaskInteractor.selectedProject.map(EventsProvider.SetProjectMapper::toSetProjectEvent),
                selectProjectTaskInteractor.selectedTask.map(EventsProvider.SetTaskMapper::toSetTaskEvent),
                selectTimesInteractor.startTime.map(EventsProvider.SetStartTimeMapper::toSetStartTimeEvent),
                selectTimesInteractor.endTime.map(EventsProvider.SetEndTimeMapper::toSetEndTimeEvent),
            )
        ).publish().refCount()
    }

    // Asks for the current server time once every second.
    private val serverTimes: Observable<DateTime> by lazy {
        // The zero initial delay matters: combineLatest emits nothing until every source has
        // emitted, so a one-second delay would hold back the first status by a second.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .flatMap { serverTimeProvider.serverTimes() }
            .map(ServerTimesProvider.ServerTimeMapper::toDateTime)
    }

    private val status: Observable<EditingTimesEntry> by lazy {
        // After all three sources have emitted once, any new edit, organisation or time recomputes
        // the status. distinctUntilChanged drops per-second results that are equal to the last
        // one, and replay(1) hands the latest status to late subscribers.
        Observable.combineLatest(
            events.scan(TimesEntryData.fromTimeEntry(settings)) { previous, event -> previous.apply(event) },
            organisationInteractor.observeCurrentOrganisation(),
            serverTimes,
            Function3 { entry: TimesEntryData, organisation: Organisation, time: DateTime -> entry.computeStatus(organisation.projectsAndTasksSetting, time) }
        ).distinctUntilChanged().replay(1).refCount()
    }

    // Folds a single edit event into the entry data; times are placed on the edited date.
    private fun TimesEntryData.apply(event: Event) = when (event) {
        is Event.SetProject -> this.copy(project = event.project)
        is Event.SetTask -> this.copy(task = event.task)
        is Event.SetNotes -> this.copy(notes = event.notes)
        is Event.RemoveExternalReference -> this.copy(externalReferences = this.externalReferences - event.externalReference)
        is Event.SetStartTime -> this.copy(startTime = event.startTime?.let { date.toDateTime(it) })
        is Event.SetEndTime -> this.copy(endTime = event.endTime?.let { date.toDateTime(it) })
    }

    /**
     * The validator receives the entry, the organisation's setting and the current server time,
     * and returns the status that subscribers see.
     */
    private fun TimesEntryData.computeStatus(setting: ProjectsAndTasksSetting, time: DateTime): EditingTimesEntry =
        timesEntryValidator.validate(this, setting, time)

    /**
     * The project is not folded here; it reaches the entry only when the interactor's
     * selectedProject stream emits it.
     */
    override fun setProject(project: Project) {
        GlobalLogger.current?.info { "Selecting ${project}." }
        selectProjectTaskInteractor.setProject(project)
    }

    override fun setTask(task: TaskSummary) {
        GlobalLogger.current?.info { "Selecting ${task}." }
        selectProjectTaskInteractor.setSelectedTask(task)
    }

    /**
     * Notes bypass the collaborators and go straight into the local event stream.
     */
    override fun setNotes(notes: String) {
        GlobalLogger.current?.info { "Setting notes: \"$notes\"" }
        eventSubject.onNext(Event.SetNotes(notes))
    }

    /**
     * Emits a removal event; a reference not present leaves the collection unchanged.
     */
    override fun setExternalReferences(externalReference: ExternalReference) {
        GlobalLogger.current?.info { "Removing reference: $externalReference" }
        eventSubject.onNext(Event.RemoveExternalReference(externalReference))
    }

    /**
     * Goes through the time streams; the resulting startTime emission becomes a SetStartTime
     * event.
     */
    override fun setStartTime(time: LocalTime?) {
        GlobalLogger.current?.info { "Setting start time: ${time}." }
        selectTimesInteractor.setStartTime(time)
    }

    override fun setEndTime(time: LocalTime?) {
        GlobalLogger.current?.info { "Setting end time: ${time}." }
        selectTimesInteractor.setEndTime(time)
    }

    /**
     * Every caller gets the same shared, replayed status stream.
     */
    override fun observe(): Observable<EditingTimesEntry> = status

    /**
     * Option values become nullables: an empty selection maps to null, which clears the field when
     * folded.
     */
    private object EventsProvider {
        object SetProjectMapper {
            fun toSetProjectEvent(it: Option<Project>) = Event.SetProject(it.orNull())
        }

        object SetTaskMapper {
            fun toSetTaskEvent(it: Option<TaskSummary>) = Event.SetTask(it.orNull())
        }

        object SetStartTimeMapper {
            /**
             * The start-time stream carries a plain DateTime, so this mapper never yields a null
             * start.
             */
            fun toSetStartTimeEvent(it: DateTime) = Event.SetStartTime(it)
        }

        object SetEndTimeMapper {
            fun toSetEndTimeEvent(it: Option<DateTime>) = Event.SetEndTime(it.orNull())
        }
    }

    private object ServerTimesProvider {
        object ServerTimeMapper {
            /**
             * Reduces each ServerTime to its current DateTime for validation.
             */
            fun toDateTime(it: ServerTime) = it.currentDateTime()
        }
    }
}
