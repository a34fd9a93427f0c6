/*
 * Declares the objects and strings that an hours-entry edit flow can request from one dependency
 * holder: date text, alert and hours providers, project and task settings, the external references
 * editor, and the title, delete and save labels.
 */
package com.solrorex.keeping.ui.editentry.edithoursentry

import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.hours.EntryHoursProvider
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider

interface EditHoursEntryDependencies {

    fun toolbarProvider(): DateTextProvider
    fun entryAlertProvider(): EntryAlertProvider
    fun entryTitle(): String
    fun projectsTasksSettingsProvider(): ProjectsTasksSettingsProvider
    fun deleteLabel(): String
    fun saveLabel(): String
    fun hoursProvider(): EntryHoursProvider

    fun externalReferencesEditor(): ExternalReferencesEditor
}
