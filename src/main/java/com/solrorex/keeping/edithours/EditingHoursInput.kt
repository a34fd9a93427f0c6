/*
 * Declares the edits a user can make to an hours entry: project, task, notes, accepted text and
 * removing a reference. It also provides a stream of the resulting entry.
 */
package com.solrorex.keeping.edithours

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable

interface EditingHoursInput {
    fun setProject(project: Project)

    fun setTask(task: TaskSummary)

    fun setNotes(notes: String)

    fun setAcceptedText(value: String)

    fun removeExternalReference(externalReference: ExternalReference)

    fun observeEntry(): Observable<EditingHoursEntry>
}
