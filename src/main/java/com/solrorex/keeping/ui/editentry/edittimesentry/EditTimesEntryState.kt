/*
 * Lists read-only values an edit-times-entry screen displays: date text, alert, description,
 * project and task names, times, references and project-task settings. Unlike
 * EditTimesEntryProviders, it holds plain strings and no save, delete or mode members.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider

interface EditTimesEntryState {

    val dateTextProvider: DateTextProvider
    val entryAlertProvider: EntryAlertProvider
    val description: String
    val projectsTasksSettingsProvider: ProjectsTasksSettingsProvider
    val projectName: String
    val taskName: String
    val entryTimesProvider: EntryTimesProvider
    val externalReferencesEditor: ExternalReferencesEditor

}
