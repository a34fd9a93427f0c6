/*
 * Declares the collaborators an edit-times-entry screen reads from: a mode and editing flag,
 * providers for date text, alert, project and task settings and selection, notes, times and
 * external references, and three actions for commit button state, saving and deleting. Callers get
 * every piece from one object, so a single implementation decides which concrete classes back
 * them.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import com.solrorex.keeping.ui.editentry.CanSaveSource as EntrySaver
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction as EntryDeleter
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.notes.NotesEditor
import com.solrorex.keeping.ui.editentry.project.SelectedProjectProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import com.solrorex.keeping.ui.editentry.task.SelectedTaskProvider
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.times.TimesSelector
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider
import com.solrorex.keeping.ui.editentry.toolbar.EntryType

interface EditTimesEntryProviders {

    /**
     * The implementation derives this and isEditing from the same null check on the entry, so the
     * two agree.
     */
    val mode: EntryType
    val isEditing: Boolean

    val dateTextProvider: DateTextProvider
    val entryAlertProvider: EntryAlertProvider
    val projectsTasksSettingsProvider: ProjectsTasksSettingsProvider
    val selectedProjectProvider: SelectedProjectProvider
    val selectedTaskProvider: SelectedTaskProvider
    val notesEditor: NotesEditor
    val timesSelector: TimesSelector
    val entryTimesProvider: EntryTimesProvider
    val externalReferencesEditor: ExternalReferencesEditor

    val commitButtonStatusProvider: CommitButtonStatusProvider
    val entrySaver: EntrySaver
    val entryDeleter: EntryDeleter
}
