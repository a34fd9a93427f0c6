/*
 * Builds the providers for the edit-times-entry screen from an optional running entry, the day
 * being edited and shared services. A null entry means a new entry is being created, and a
 * non-null one selects editing mode and is handed to the alert, delete, save and commit-status
 * providers. Every provider except mode and isEditing is lazy, so it is built on first access and
 * then reused. The ones that wrap the editor all receive the same TimesEntryEditor instance, which
 * ties project, task, notes, times and references together.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import com.solrorex.keeping.EditEntryTimes
import com.solrorex.keeping.EditorStatusSource
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.ui.editentry.CanSaveSource as EntrySaver
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction as EntryDeleter
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsInteractor
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider2
import com.solrorex.keeping.ui.editentry.notes.NotesEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditorFourAdapter
import com.solrorex.keeping.ui.editentry.project.ManualEditorSelectedProjectProvider
import com.solrorex.keeping.ui.editentry.project.SelectedProjectProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import com.solrorex.keeping.ui.editentry.references.TimerReferencesEditor
import com.solrorex.keeping.ui.editentry.task.AltEditorTaskProvider
import com.solrorex.keeping.ui.editentry.task.SelectedTaskProvider
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.times.TimerEditorTimesSelector
import com.solrorex.keeping.ui.editentry.times.TimesSelector
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider
import com.solrorex.keeping.ui.editentry.toolbar.EntryType
import com.solrorex.keeping.ui.editentry.toolbar.LocalDateTextProvider
import org.joda.time.LocalDate

class EditTimesEntryProvidersImpl(
    private val entry: RunningTimeEntry?,
    private val date: LocalDate,
    private val formatterProvider: FormatterProvider,
    private val serverTimeProvider: ServerTimeSource,
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val durationInteractor: TimesheetTotals,
    private val timesheetInteractor: TimesheetInteractor2,
    private val appFeedbackInfoProvider: AppFeedbackService,
    val editor: TimesEntryEditor
) : EditTimesEntryProviders {

    /**
     * Example: entry = null gives CreatingTimeEntry and isEditing false, and any running entry
     * gives EditingTimeEntry and true.
     */
    override val mode = if (entry == null) EntryType.CreatingTimeEntry else EntryType.EditingTimeEntry

    override val isEditing: Boolean = entry != null
    /**
     * These properties use Kotlin's default synchronized lazy, so concurrent first reads still
     * build only one instance.
     */
    override val dateTextProvider: DateTextProvider by lazy { LocalDateTextProvider(date, formatterProvider) }
    override val entryAlertProvider: EntryAlertProvider by lazy { EntryAlertProvider2(entry, serverTimeProvider) }
    override val projectsTasksSettingsProvider: ProjectsTasksSettingsProvider by lazy {
        ProjectsTasksSettingsInteractor(
            organisationInteractor
        )
    }


    override val selectedProjectProvider: SelectedProjectProvider by lazy { ManualEditorSelectedProjectProvider(editor) }
    /**
     * Reading this provider forces creation of projectsTasksSettingsProvider and
     * selectedProjectProvider, and it shares those cached instances with anything else that reads
     * them rather than building its own.
     */
    override val selectedTaskProvider: SelectedTaskProvider by lazy {
        AltEditorTaskProvider(
            editor,
            projectsTasksSettingsProvider,
            selectedProjectProvider
        )
    }

    override val notesEditor: NotesEditor  by lazy { NotesEditorFourAdapter(editor) }
    override val timesSelector: TimesSelector by lazy { TimerEditorTimesSelector(editor) }
    override val entryTimesProvider: EntryTimesProvider by lazy { EditEntryTimes(date, editor, formatterProvider, durationInteractor) }
    /**
     * With a null entry the deleter does nothing when invoked, so delete has no effect in creating
     * mode.
     */
    override val entryDeleter: EntryDeleter by lazy { TimesheetEntryDeleter(entry, timesheetInteractor) }
    /**
     * Gets the same date, nullable entry and editor instance as the other providers, plus the
     * feedback service.
     */
    override val entrySaver: EntrySaver by lazy {
        EditProjectTaskEntrySaver(
            date,
            entry,
            editor,
            timesheetInteractor,
            appFeedbackInfoProvider
        )
    }
    override val commitButtonStatusProvider: CommitButtonStatusProvider by lazy { EditorStatusSource(editor, entry) }
    override val externalReferencesEditor: ExternalReferencesEditor by lazy { TimerReferencesEditor(editor) }
}
