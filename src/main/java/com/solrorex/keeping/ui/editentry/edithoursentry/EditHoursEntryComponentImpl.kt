/*
 * Builds all the providers and editors for one hours-entry edit session from an optional existing
 * entry, a date and a shared EditingHoursInput. A null entry means a new entry is being created,
 * and this choice sets the toolbar mode and the editing flag. The same entry is also passed to the
 * alert, delete, save and commit-status objects. Most view-side objects share the one editor, so
 * text typed into the hours input flows back out through the hours display stream. Each object is
 * created once, when the component is built, and every getter call returns that same instance.
 */
package com.solrorex.keeping.ui.editentry.edithoursentry

import com.solrorex.keeping.HoursEntryActionProvider
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.edithours.EditingHoursInput
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsInteractor
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.edittimesentry.ProjectEntrySaver
import com.solrorex.keeping.ui.editentry.edittimesentry.TimesheetEntryDeleter
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider2
import com.solrorex.keeping.ui.editentry.hours.EntryHours
import com.solrorex.keeping.ui.editentry.hours.EntryHoursProvider
import com.solrorex.keeping.ui.editentry.hours.HoursEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditorThreeAdapter
import com.solrorex.keeping.ui.editentry.project.EditorSelectedProjectProvider
import com.solrorex.keeping.ui.editentry.project.SelectedProjectProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import com.solrorex.keeping.ui.editentry.references.TimeEntryReferencesEditor
import com.solrorex.keeping.ui.editentry.task.EditorTaskProvider
import com.solrorex.keeping.ui.editentry.task.SelectedTaskProvider
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider
import com.solrorex.keeping.ui.editentry.toolbar.EntryType
import com.solrorex.keeping.ui.editentry.toolbar.LocalDateTextProvider
import io.reactivex.Observable
import org.joda.time.LocalDate

class EditHoursEntryComponentImpl(
        timeEntry: HoursEntry?,
        private val date: LocalDate,
        entryEditor: EditingHoursInput,
        private val formatterProvider: FormatterProvider,
        private val serverTimeProvider: ServerTimeSource,
        private val organisationInteractor: CurrentOrganisationProvider2,
        private val timesheetInteractor: TimesheetInteractor2,
        private val appFeedbackInfoProvider: AppFeedbackService
) : EditHoursEntryComponent {

    /**
     * Nullable on purpose: null stands for creating a new entry, and every dependency below that
     * receives it has to cope with null.
     */
    private val api = timeEntry
    val editor = entryEditor

    /**
     * These getters return properties declared further down. That works because they run only
     * after construction has finished, when every initializer has already run.
     */
    override fun getToolbarPresenter(): DateTextProvider = toolbarPresenter

    override fun getEntryAlertPresenter(): EntryAlertProvider = alertPresenter

    override fun getToolbarMode(): EntryType = toolbarMode

    override fun getEntryDeleterProvider(): ProjectsTasksSettingsProvider = entryDeleterProvider

    override fun isEditing(): Boolean = isEditing

    override fun getNotesPresenter(): NotesEditor = notesPresenter

    override fun getHoursPresenter(): EntryHoursProvider = hoursPresenter

    override fun getCommitStatusProvider(): CommitButtonStatusProvider = commitStatusProvider

    override fun getEntryPresenter(): CanSaveSource = entryPresenter

    override fun getTimesPresenter(): EditEntryAction = timesPresenter

    override fun getReferencesPresenter(): ExternalReferencesEditor = referencesPresenter

    override fun getHoursListener(): HoursEditor = hoursListener

    override fun getProjectPresenter(): SelectedProjectProvider = projectPresenter

    override fun getTaskPresenter(): SelectedTaskProvider = taskPresenter

    /**
     * Property initializers run top to bottom, so each one may use only the properties above it.
     * For example, taskPresenter reads entryDeleterProvider and projectPresenter; moving it above
     * them would hand it uninitialised (null) values.
     */
    private val toolbarMode = if (api == null) EntryType.CreatingTimeEntry else EntryType.EditingTimeEntry
    private val isEditing = api != null
    private val toolbarPresenter = LocalDateTextProvider(date, formatterProvider)
    private val alertPresenter = EntryAlertProvider2(api, serverTimeProvider)
    private val entryDeleterProvider = ProjectsTasksSettingsInteractor(organisationInteractor)
    private val referencesPresenter = TimeEntryReferencesEditor(editor)
    private val projectPresenter = EditorSelectedProjectProvider(editor)
    private val taskPresenter = EditorTaskProvider(editor, entryDeleterProvider, projectPresenter)
    private val notesPresenter = NotesEditorThreeAdapter(editor)
    /**
     * Typed hours text goes to the editor unchanged as its accepted text. Nothing is parsed or
     * checked here.
     */
    private val hoursListener = object : HoursEditor {
        override fun withHoursText(text: String) {
            editor.setAcceptedText(text)
        }

    }
    private val hoursPresenter = object : EntryHoursProvider {
        // Built on first read and cached, so every read of entryHours returns the same Observable.
        // combineLatest emits nothing until both the editor entry and the duration formatter have
        // emitted. After that it emits on every change of either, passing the latest pair to
        // HoursCombiner.
        private val entryHoursLazy: Observable<EntryHours> by lazy {
            Observable.combineLatest(
                    editor.observeEntry(),
                    formatterProvider.observeDurationFormatter(),
                    HoursCombiner()
            )
        }

        override val entryHours: Observable<EntryHours>
            get() = entryHoursLazy
    }
    /**
     * Deleter, saver and commit-status provider all get the same nullable entry. The saver and the
     * commit-status provider also get the shared editor, so they see what the user has typed.
     */
    private val timesPresenter = TimesheetEntryDeleter(api, timesheetInteractor)
    private val entryPresenter = ProjectEntrySaver(date, api, editor, timesheetInteractor, appFeedbackInfoProvider)
    private val commitStatusProvider = HoursEntryActionProvider(api, editor)

}
