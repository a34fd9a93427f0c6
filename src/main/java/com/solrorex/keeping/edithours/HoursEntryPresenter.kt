/*
 * Keeps an hours entry being edited as a stream: project, task and hours changes arrive from the
 * interactors, while notes and reference removals are pushed into a local subject. All sources
 * merge into one event stream, which is folded into HoursEntryData starting from data built from
 * the passed-in entry. Each result is then checked by the mapper against the current
 * organisation's projects-and-tasks setting. Both streams are lazy, so nothing runs until
 * observeEntry is subscribed.
 */
package com.solrorex.keeping.edithours

import app.log.GlobalLogger
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entry.SelectionInteractor2
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.ReplaySubject

class HoursEntryPresenter(
    private val preferences: HoursEntry?,
    private val selectProjectTaskInteractor: SelectionInteractor2,
    private val selectHoursInteractor: SelectedHoursStore,
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val hoursEntryValidator: EditingHoursEntryMapper
) : EditingHoursInput {

    /**
     * Hours, project and task changes skip eventSubject and reach the entry only through the
     * interactor streams merged in events.
     */
    override fun setAcceptedText(text: String) {
        selectHoursInteractor.setAcceptedText(text)
    }

    override fun setProject(project: Project) {
        selectProjectTaskInteractor.setProject(project)
    }

    override fun setTask(task: TaskSummary) {
        selectProjectTaskInteractor.setSelectedTask(task)
    }

    override fun setNotes(notes: String) {
        eventSubject.onNext(Event.SetNotes(notes))
    }

    /**
     * The event handled in applyEvent removes this reference from the entry's list.
     */
    override fun removeExternalReference(externalReference: ExternalReference) {
        eventSubject.onNext(Event.RemoveExternalReference(externalReference))
    }

    /**
     * combineLatest emits only after both the folded data and the organisation have produced a
     * value, and scan emits its seed first, so the starting data appears as soon as an
     * organisation arrives. replay(1).refCount() lets every observer of observeEntry share one
     * fold and get the latest entry on subscribe.
     */
    private val status: Observable<EditingHoursEntry> by lazy {
        val entryData = events
            .scan(HoursEntryData.fromTimeEntry(preferences)) { previous, event -> applyEvent(previous, event) }
        Observables.combineLatest(
            entryData,
            organisationInteractor.observeCurrentOrganisation()
        ) { data, organisation ->
            validateEntry(data, organisation.projectsAndTasksSetting)
        }.replay(1).refCount()
    }

    override fun observeEntry(): Observable<EditingHoursEntry> = status

    /**
     * Each event replaces only its own fields, and SetSelectedHours sets duration and accepted
     * text together so both come from the same selection.
     */
    private fun applyEvent(
        entryData: HoursEntryData,
        event: Event
    ): HoursEntryData =
        when (event) {
            is Event.SetProject -> entryData.copy(project = event.project)
            is Event.SetTask -> entryData.copy(task = event.task)
            is Event.SetNotes -> entryData.copy(notes = event.notes)
            is Event.RemoveExternalReference -> entryData.copy(externalReferences = entryData.externalReferences - event.externalReference)
            is Event.SetSelectedHours -> entryData.copy(
                enteredDuration = event.selectedHours.duration,
                acceptedText = event.selectedHours.acceptedText
            )
        }

    private fun validateEntry(entryData: HoursEntryData, setting: ProjectsAndTasksSetting): EditingHoursEntry {
        return hoursEntryValidator.createEntry(entryData, setting)
    }

    /**
     * A ReplaySubject keeps every notes and removal event. If all observers leave and events is
     * subscribed again, the scan restarts from the seed and replays them, so the same edits are
     * rebuilt and none are lost.
     */
    private val eventSubject: ReplaySubject<Event> = ReplaySubject.create()

    private val events: Observable<Event> by lazy {
        Observable.merge(
            eventSubject,
            selectProjectTaskInteractor.selectedProject.map { Event.SetProject(it.orNull()) },
            selectProjectTaskInteractor.selectedTask.map { Event.SetTask(it.orNull()) },
            selectHoursInteractor.selectedHours.map { Event.SetSelectedHours(it) }
        )
            // Logs every event
            .doOnNext { event -> GlobalLogger.current?.debug { event.toString() } }
            .publish()
            .refCount()
    }

    private sealed class Event {
        data class SetProject(val project: Project?) : Event()

        data class SetTask(val task: TaskSummary?) : Event()

        data class SetNotes(val notes: String) : Event()

        data class RemoveExternalReference(val externalReference: ExternalReference) : Event()

        data class SetSelectedHours(val selectedHours: SelectedHours) : Event()
    }
}
