package com.solrorex.keeping.ui.editentry.edittimesentry

import android.annotation.SuppressLint
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.editing.times.EditTimesEntry
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.ui.editentry.CanSaveSource
import f.b.j_2
import f.b.v.h_2
import org.joda.time.LocalDate

internal class EditProjectTaskEntrySaver(
    private val date: LocalDate,
    private val entry: RunningTimeEntry?,
    private val editor: TimesEntryEditor,
    private val timesheetInteractor: TimesheetInteractor2,
    private val appFeedbackInfoProvider: AppFeedbackService
) :
    CanSaveSource {
    override val canSave: j_2<Boolean>
        get() = editor.status
            .f(ValidProjectEntryStatusPredicate)

    @SuppressLint("CheckResult")
    override fun refresh() {
        editor.status.f().c { editingEntry ->

            val project = editingEntry.project
            val task = editingEntry.task
            val notes = editingEntry.notes
            val externalReferences = editingEntry.externalReferences

            // Throws if no start time is set; the end time may be passed on as it is.
            val startTime = editingEntry.startTime!!
            val endTime = editingEntry.endTime

            // A null entry means a new entry is created; otherwise the existing one is updated.
            if (entry == null) {
                NavigatorHolder.navigator?.trackTimesEntryCreated()
                // Only creation, not update, is reported to the feedback service.
                appFeedbackInfoProvider.markEntryCreated()
                // Creation receives no external references and takes notes last; update passes
                // notes before externalReferences.
                timesheetInteractor.createTimeEntry(
                    date,
                    project,
                    task,
                    startTime,
                    endTime, notes
                )
            } else {
                NavigatorHolder.navigator?.trackTimesEntryEdited()
                timesheetInteractor.updateTimeEntry(
                    entry,
                    date,
                    project,
                    task,
                    startTime,
                    endTime,
                    notes,
                    externalReferences
                )
            }
        }
    }

    /**
     * Saving is allowed only while the edited entry's status equals Valid; every other validity
     * disables it.
     */
    private object ValidProjectEntryStatusPredicate : h_2<EditTimesEntry, Boolean> {
        override fun a(value: EditTimesEntry): Boolean = value.status == EntryValidity.Valid
    }
}
