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
    fun setStartTime(time: LocalTime?)

    /**
     * Edit the end time.
     */
    fun setEndTime(time: LocalTime?)

    /**
     * Edit the notes.
     */
    fun setNotes(notes: String)

    /**
     * Remove an external reference.
     */
    fun setExternalReferences(externalReference: ExternalReference)

    /**
     * Edit the project.
     */
    fun setProject(project: Project)

    /**
     * Edit the task.
     */
    fun setTask(task: TaskSummary)

    /**
     * Observes the entry that is being edited.
     */
    fun observe(): Observable<EditingTimesEntry>
}
