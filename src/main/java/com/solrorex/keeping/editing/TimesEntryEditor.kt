package com.solrorex.keeping.editing

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import org.joda.time.LocalTime

/**
 * TimesEntryEditor helps to provide a stream on how to edit an entry.
 */
interface TimesEntryEditor {
    /**
     * Edit the start time.
     */
    fun editStartTime(time: LocalTime)

    /**
     * Edit the end time.
     */
    fun editEndTime(time: LocalTime)

    /**
     * Edit the notes.
     */
    fun editNotes(notes: String)

    /**
     * Add an external reference tag.
     */
    fun addTag(externalReference: ExternalReference)

    /**
     * Edit the project.
     */
    fun editProject(project: Project?)

    /**
     * Edit the task.
     */
    fun editTask(task: TaskSummary?)

    /**
     * Observes the entry that is being edited.
     */
    fun observeEntryData(): Observable<EditingTimesEntry>
}
