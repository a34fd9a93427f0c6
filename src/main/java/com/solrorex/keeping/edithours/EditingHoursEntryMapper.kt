/*
 * Turns raw HoursEntryData into an EditingHoursEntry. It checks that a project and a task are
 * present when the organisation setting requires them, and records each missing one as an invalid
 * reason.
 */
package com.solrorex.keeping.edithours

import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.entry.EntryValidity.Invalid.InvalidReason
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting

class EditingHoursEntryMapper {

    /**
     * The two checks run independently. If both are required and neither is set, the status lists
     * MissingProject and then MissingTask. A null value is accepted whenever the setting does not
     * require it.
     */
    fun createEntry(data: HoursEntryData, setting: ProjectsAndTasksSetting): EditingHoursEntry {
        var invalidReasons = emptyList<EntryValidity.Invalid.InvalidReason>()
        if (data.project == null && setting.hasProjects) {
            invalidReasons += InvalidReason.MissingProject
        }

        if (data.task == null && setting.hasTasks) {
            invalidReasons += InvalidReason.MissingTask
        }

        if (invalidReasons.isNotEmpty()) {
            return buildEntry(data, EntryValidity.Invalid(invalidReasons))
        }

        return buildEntry(data, EntryValidity.Valid)
    }

    /**
     * Copies every field unchanged; only the status comes from the caller.
     */
    private fun buildEntry(hoursEntryData: HoursEntryData, entryValidity: EntryValidity): EditingHoursEntry {
        return EditingHoursEntry(
                project = hoursEntryData.project,
                task = hoursEntryData.task,
                notes = hoursEntryData.notes,
                externalReferences = hoursEntryData.externalReferences,
                enteredDuration = hoursEntryData.enteredDuration,
                acceptedText = hoursEntryData.acceptedText,
                status = entryValidity,
                isLocked = hoursEntryData.isLocked
        )
    }

}
