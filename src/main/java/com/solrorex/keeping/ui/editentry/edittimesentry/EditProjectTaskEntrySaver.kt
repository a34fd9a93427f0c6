/*
 * Decides whether an edited project and task time entry can be saved and, on request, writes it to
 * the timesheet. observeCanSave turns the editor's stream into a Boolean that is true only while
 * the current editing state has Valid status. refresh reads one snapshot from that same stream. It
 * then creates a new entry when no existing one was supplied, or updates the supplied one, and
 * records an analytics event in either case.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import android.annotation.SuppressLint
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.editing.EditingTimesEntry
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.ui.editentry.CanSaveSource
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.joda.time.LocalDate

internal class EditProjectTaskEntrySaver(
    private val date: LocalDate,
    private val entry: RunningTimeEntry?,
    private val editor: TimesEntryEditor,
    private val timesheetInteractor: TimesheetInteractor2,
    private val appFeedbackInfoProvider: AppFeedbackService
) :
    CanSaveSource {
    /**
     * Emits once per editor emission, so subscribers see every change in validity.
     */
    override fun observeCanSave(): Observable<Boolean>
        = editor.observe()
            .map(ValidProjectEntryStatusPredicate)

    @SuppressLint("CheckResult")
    override fun refresh() {
        // firstOrError takes only the current editing state and then ends, so each call writes
        // once. The returned Disposable is not kept, which is what the CheckResult suppression
        // covers.
        editor.observe().firstOrError().subscribe { editingEntry ->

            val project = editingEntry.project
            val task = editingEntry.task
            val notes = editingEntry.notes
            val externalReferences = editingEntry.externalReferences

            // startTime must already be set when refresh runs, or the non-null assertion throws
            // inside the subscriber.
            val startTime = editingEntry.startTime!!
            val endTime = editingEntry.endTime

            // A null entry means a new entry is being made, which also marks a creation for app
            // feedback. Otherwise the existing entry is updated, together with its external
            // references.
            if (entry == null) {
                NavigatorHolder.navigator?.trackTimesEntryCreated()
                appFeedbackInfoProvider.markEntryCreated()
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

    private object ValidProjectEntryStatusPredicate : Function<EditingTimesEntry, Boolean> {
        override fun apply(value: EditingTimesEntry): Boolean = value.status == EntryValidity.Valid
    }
}
