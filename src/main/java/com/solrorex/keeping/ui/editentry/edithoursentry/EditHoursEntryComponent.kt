/*
 * Defines what an hours-entry edit screen needs to build one presenter per view: providers for
 * date text, alert, entry mode and project or task settings, editors for notes, hours and
 * references, and actions for saving and deleting. EditHoursEntryScreen reads these getters in
 * createPresenter. In EditHoursEntryComponentImpl each getter returns a single object built once
 * per component, so presenters built from the same getter share it.
 */
package com.solrorex.keeping.ui.editentry.edithoursentry

import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.hours.EntryHoursProvider
import com.solrorex.keeping.ui.editentry.hours.HoursEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditor
import com.solrorex.keeping.ui.editentry.project.SelectedProjectProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import com.solrorex.keeping.ui.editentry.task.SelectedTaskProvider
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider
import com.solrorex.keeping.ui.editentry.toolbar.EntryType

interface EditHoursEntryComponent {
    fun getToolbarPresenter(): DateTextProvider
    fun getEntryAlertPresenter(): EntryAlertProvider
    /**
     * EditHoursEntryComponentImpl returns CreatingTimeEntry when it has no entry and
     * EditingTimeEntry when it has one.
     */
    fun getToolbarMode(): EntryType
    fun getEntryDeleterProvider(): ProjectsTasksSettingsProvider
    /**
     * In EditHoursEntryComponentImpl this is true exactly when a non-null entry was passed in. The
     * screen hands it to EditHoursEntryPresenter.
     */
    fun isEditing(): Boolean
    fun getNotesPresenter(): NotesEditor
    fun getHoursPresenter(): EntryHoursProvider
    fun getCommitStatusProvider(): CommitButtonStatusProvider
    fun getEntryPresenter(): CanSaveSource
    /**
     * EditHoursEntryComponentImpl answers with a TimesheetEntryDeleter, and EditHoursEntryScreen
     * passes it to EditHoursEntryPresenter as its delete action.
     */
    fun getTimesPresenter(): EditEntryAction
    fun getReferencesPresenter(): ExternalReferencesEditor
    fun getHoursListener(): HoursEditor
    fun getProjectPresenter(): SelectedProjectProvider
    fun getTaskPresenter(): SelectedTaskProvider
}
