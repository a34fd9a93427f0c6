/*
 * Carries the raw fields of an hours entry before validation, with a factory that seeds them from
 * an existing HoursEntry.
 */
package com.solrorex.keeping.edithours

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import org.joda.time.Seconds

data class HoursEntryData(
        val project: Project?,
        val task: TaskSummary?,
        val notes: String,
        val externalReferences: List<ExternalReference>,
        val enteredDuration: Seconds?,
        val acceptedText: String,
        val isLocked: Boolean
) {
    companion object {
        /**
         * A null entry gives empty notes and references and isLocked false. Otherwise notes take
         * projectName, references take tags, and an ongoing entry is locked. Project, task and
         * duration always start null.
         */
        fun fromTimeEntry(entry: HoursEntry?) = HoursEntryData(
                project = null,
                task = null,
                notes = entry?.projectName.orEmpty(),
                externalReferences = entry?.tags.orEmpty(),
                enteredDuration = null,
                acceptedText = "",
                isLocked = entry?.isOngoing ?: false
        )
    }
}
