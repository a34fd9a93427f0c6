/*
 * Holds an entry's edited values together with the validity status computed for them; project,
 * task, start time and end time may each be null.
 */
package com.solrorex.keeping.editing

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import org.joda.time.DateTime

data class EditingTimesEntry(
    val project: Project?,
    val task: TaskSummary?,
    val notes: String,
    val externalReferences: @JvmSuppressWildcards List<ExternalReference>,
    val startTime: DateTime?,
    val endTime: DateTime?,
    val status: EntryValidity
)
