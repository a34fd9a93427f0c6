/*
 * Holds an hours entry being edited: its chosen project and task, notes, external references,
 * entered duration and accepted text, plus its validity status and locked flag.
 */
package com.solrorex.keeping.edithours

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import org.joda.time.Seconds

data class EditingHoursEntry(
        val project: Project?,
        val task: TaskSummary?,
        val notes: String,
        val externalReferences: List<ExternalReference>,
        val enteredDuration: Seconds?,
        val acceptedText: String,
        val status: EntryValidity,
        val isLocked: Boolean
)
