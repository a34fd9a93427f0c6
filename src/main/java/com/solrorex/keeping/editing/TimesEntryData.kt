/*
 * Carries an entry's editable values before validation; its Factory seeds them from an existing
 * entry, or leaves them empty when given null.
 */
package com.solrorex.keeping.editing

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import org.joda.time.DateTime

data class TimesEntryData(
    val project: Project?,
    val task: TaskSummary?,
    val notes: String,
    val externalReferences: List<ExternalReference>,
    val startTime: DateTime?,
    val endTime: DateTime?
) {

    companion object Factory {
        /**
         * Project and task always start null, and endTime is read only from a FinishedTimesEntry,
         * so any other entry yields none.
         */
        fun fromTimeEntry(entry: RunningTimeEntry?): TimesEntryData = TimesEntryData(
            project = null,
            task = null,
            notes = entry?.projectName.orEmpty(),
            externalReferences = entry?.tags ?: emptyList(),
            startTime = entry?.startedAt,
            endTime = entry?.let { it as? FinishedTimesEntry }?.endedAt
        )
    }
}
