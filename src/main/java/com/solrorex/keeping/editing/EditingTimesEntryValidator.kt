/*
 * Checks edited entry values against the organisation setting and the entry being edited,
 * collecting every failed rule rather than stopping at the first. It returns the same values
 * copied into an EditingTimesEntry marked Valid or Invalid with those reasons. The source entry is
 * fixed at construction, while data, setting and current time are passed on each call.
 */
package com.solrorex.keeping.editing

import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.entry.EntryValidity.Invalid
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import org.joda.time.DateTime

class EditingTimesEntryValidator(
    private val source: RunningTimeEntry?
) {

    /**
     * The checks are independent and run in order, so a null project and task under a setting with
     * both yields MissingProject then MissingTask.
     */
    fun validate(data: TimesEntryData, setting: ProjectsAndTasksSetting, now: DateTime): EditingTimesEntry {
        val reasons = mutableListOf<Invalid.InvalidReason>()

        // Check project
        if (data.project == null && setting.hasProjects) {
            reasons.add(Invalid.InvalidReason.MissingProject)
        }

        // Check task
        if (data.task == null && setting.hasTasks) {
            reasons.add(Invalid.InvalidReason.MissingTask)
        }

        // Check endTime is not null for finished times entries.
        if (source is FinishedTimesEntry && data.endTime == null) {
            reasons.add(Invalid.InvalidReason.MissingEndTime)
        }

        // Ongoing entries starting in the future
        if (data.startTime != null && data.endTime == null && data.startTime > now) {
            reasons.add(Invalid.InvalidReason.OngoingInFuture)
        }

        // Entry validity is based on checking the input values and the initial values.
        val status = if (reasons.isNotEmpty()) {
            Invalid(reasons)
        } else {
            EntryValidity.Valid
        }

        return data.withStatus(status)
    }

    private fun TimesEntryData.withStatus(status: EntryValidity): EditingTimesEntry {
        return EditingTimesEntry(project, task, notes, externalReferences, startTime, endTime, status)
    }
}
