/*
 * Builds the editors for time-range entries, hours entries and the two break kinds, wiring each to
 * the providers passed into the constructor. Time and hours editors also get a project and task
 * selection from createSelection. Depending on useNewSelection, that selection is either a project
 * store with a task store that follows it, or the observable-based SelectionInteractor. Every
 * editor call invokes createSelection anew rather than reusing a cached selection.
 * ProjectSelectionSignal lets the task store hear when the chosen project's id changes.
 */
package com.solrorex.keeping.entry

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.TaskId
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.duration.TimeParser
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.breakediting.BreakEditor
import com.solrorex.keeping.breakediting.EditBreakPresenter
import com.solrorex.keeping.breakediting.EntryEditor
import com.solrorex.keeping.breakediting.HoursBreakEditor
import com.solrorex.keeping.editing.EditingTimesEntryValidator
import com.solrorex.keeping.editing.TimeEntryEditor
import com.solrorex.keeping.editing.TimeRangeEditor
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.edithours.EditingHoursEntryMapper
import com.solrorex.keeping.edithours.EditingHoursInput
import com.solrorex.keeping.edithours.HoursEntryPresenter
import com.solrorex.keeping.edithours.HoursInputInteractor
import com.solrorex.keeping.projectselection2.AvailableProjectsProviderImpl
import com.solrorex.keeping.projectselection2.OrganisationAssignedProjectIdsProvider
import com.solrorex.keeping.projectselection2.OrganisationDefaultProjectIdProvider
import com.solrorex.keeping.projectselection2.SelectedProjectStore
import com.solrorex.keeping.selection.OrganisationDefaultTaskIdProvider
import com.solrorex.keeping.selection.OrganisationTaskIdsProvider
import com.solrorex.keeping.selection.SelectedProjectTasksProvider
import com.solrorex.keeping.selection.TaskSelectionStore
import com.solrorex.keeping.selection2.SignalProvider as ProjectIdProvider
import com.solrorex.keeping.selection2.SelectedProjectIdProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectsProvider
import com.solrorex.keeping.tasks.TasksForProjectSource
import com.solrorex.keeping.tasks.TasksSource
import io.reactivex.Observable
import arrow.core.Option
import org.joda.time.LocalDate

/**
 * Holds only the injected providers and the selection flag and keeps no per-editor state, so one
 * instance can serve every editor it creates.
 */
class DefaultSelectionFactory(
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val projectsProvider: ProjectsProvider,
    private val tasksProvider: TasksSource,
    private val tasksForProjectProvider: TasksForProjectSource,
    private val serverTimeProvider: ServerTimeSource,
    private val durationInteractor: TimesheetTotals,
    private val useNewSelection: Boolean
) : EntryComponentFactory {

    private fun createSelection(
        timeEntry: TimesheetDay?
    ): SelectionInteractor2 {
        // The flag is read on each call, and both paths return the same SelectionInteractor2
        // interface, so callers never see which one they got.
        if (useNewSelection) {
            val initialProjectId = timeEntry?.taskId?.let(::ProjectId)

            // The project store has to exist first because the task provider, the default and id
            // providers and the project signal below all read from it.
            val selectedProjectStore = SelectedProjectStore.createStore(
                initialProjectId,
                AvailableProjectsProviderImpl(projectsProvider),
                OrganisationDefaultProjectIdProvider(organisationInteractor),
                OrganisationAssignedProjectIdsProvider(organisationInteractor)
            )

            val initialTaskId = timeEntry?.organisationId?.let(::TaskId)

            // The task store follows the project store: SelectedProjectTasksProvider reads the
            // selected project id through SelectedProjectIdProvider, and ProjectSelectionSignal
            // tells the store when that id changes.
            val selectedTaskStore = TaskSelectionStore.create(
                initialTaskId,
                SelectedProjectTasksProvider(
                    SelectedProjectIdProvider(selectedProjectStore),
                    tasksProvider,
                    tasksForProjectProvider
                ),
                OrganisationDefaultTaskIdProvider(organisationInteractor, selectedProjectStore),
                OrganisationTaskIdsProvider(organisationInteractor, selectedProjectStore),
                ProjectSelectionSignal(selectedProjectStore)
            )

            return SelectionState(
                selectedProjectStore,
                selectedTaskStore
            )
        } else {
            // The older path takes the whole entry and works out its own project and task
            // selection reactively from the organisation settings.
            return SelectionInteractor(
                timeEntry,
                organisationInteractor,
                projectsProvider,
                tasksProvider,
                tasksForProjectProvider
            )
        }
    }

    /**
     * Adapts the project store to the signal interface the task store takes, turning the stream of
     * selected projects into bare change events.
     */
    class ProjectSelectionSignal(
        private val selectedProjectStore: SelectedProjectStore
    ) : ProjectIdProvider {
        /**
         * Changes are keyed by id rather than by Project, so a new Project object with the same
         * ref does not fire; an empty selection keys as null, so two empty emissions in a row fire
         * only once.
         */
        override val signals: Observable<Unit> get() {
            // Emits once each time the id of the selected project changes
            return selectedProjectStore.getSelectedProjectObservable()
                .distinctUntilChanged(SelectedProjectIdMapper::extractProjectId)
                .map(UnitMapper::discardSelection)
        }

        private object SelectedProjectIdMapper {
            /**
             * Returns null for an empty selection, which lets distinctUntilChanged treat every
             * empty selection as the same key.
             */
            fun extractProjectId(it: Option<Project>): ProjectId? {
                return it.orNull()?.ref
            }
        }

        private object UnitMapper {
            /**
             * The empty body returns Unit: the value passed in is dropped, so only the fact of a
             * change reaches subscribers.
             */
            fun discardSelection(it: Option<Project>) {

            }
        }
    }

    /**
     * Only a FinishedTimesEntry supplies an end time, so a running entry or null leaves the range
     * open at the end. The start comes from the entry when one is given.
     */
    override fun createTimesEntryEditor(
        date: LocalDate,
        runningTimeEntry: RunningTimeEntry?
    ): TimesEntryEditor =
        TimeEntryEditor(
            date,
            runningTimeEntry,
            createSelection(runningTimeEntry),
            TimeRangeEditor(
                date = date,
                initialStartTime = runningTimeEntry?.startedAt,
                initialEndTime = (runningTimeEntry as? FinishedTimesEntry)?.endedAt,
                serverTimeProvider = serverTimeProvider
            ),
            organisationInteractor,
            EditingTimesEntryValidator(runningTimeEntry),
            serverTimeProvider
        )

    /**
     * The same HoursEntry, which may be null, feeds the presenter, its selection and the input
     * interactor's preferences. A fresh TimeParser is made for each editor.
     */
    override fun createHoursEntryEditor(
        date: LocalDate,
        hoursEntry: HoursEntry?
    ): EditingHoursInput =
        HoursEntryPresenter(
            hoursEntry,
            createSelection(hoursEntry),
            HoursInputInteractor(
                preferences = hoursEntry,
                timeParser = TimeParser.create(),
                durationInteractor = durationInteractor
            ),
            organisationInteractor,
            EditingHoursEntryMapper()
        )

    /**
     * Break editors get no project or task selection; only the start and end times are edited, and
     * both come from the running entry when one is given.
     */
    override fun createBreakEditor(
        date: LocalDate,
        runningEntry: RunningEntry?
    ): BreakEditor {
        return EditBreakPresenter(
            date = date,
            timeEntry = runningEntry,
            selectTimesInteractor = TimeRangeEditor(
                date = date,
                initialStartTime = runningEntry?.startedAt,
                initialEndTime = runningEntry?.endedAt,
                serverTimeProvider = serverTimeProvider
            ),
            serverTimeProvider = serverTimeProvider
        )
    }

    /**
     * Unlike createHoursEntryEditor, this builds no selection and no presenter; the stopped entry
     * seeds both EntryEditor and the hours input.
     */
    override fun createHoursBreakEditor(date: LocalDate, timesheetDay: StoppedEntry?): HoursBreakEditor =
        EntryEditor(
            timesheetDay,
            HoursInputInteractor(
                preferences = timesheetDay,
                timeParser = TimeParser.create(),
                durationInteractor = durationInteractor
            )
        )
}
