/*
 * Plays the same role as the project and task saver, but for a break edited through a BreakEditor.
 * observeCanSave reports whether the editor's current break has Valid status. refresh takes one
 * snapshot of the break and writes it to the timesheet. With no existing entry it creates a range
 * entry; with one, it passes that entry to addTimeEntry along with the date, notes and times.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import android.annotation.SuppressLint
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.breakediting.BreakEditor
import com.solrorex.keeping.breakediting.EditingTimesBreak
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.ui.editentry.CanSaveSource
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.joda.time.LocalDate

internal class EditTimesEntrySaver(
    private val date: LocalDate,
    private val entry: RunningEntry?,
    private val editor: BreakEditor,
    private val timesheetInteractor: TimesheetInteractor2,
    private val appFeedbackInfoProvider: AppFeedbackService
) : CanSaveSource {
    override fun observeCanSave(): Observable<Boolean>
        = editor
            .status
            .map(ValidEntryStatusPredicate)

    @SuppressLint("CheckResult")
    override fun refresh() {
        // Only the first status value is used, and startTime must be non-null by then or the
        // assertion throws.
        editor.status.firstOrError().subscribe { editingBreak ->

            val notes = editingBreak.notes
            val startTime = editingBreak.startTime!!
            val endTime = editingBreak.endTime

            // Creation also marks the feedback service; editing only records the analytics event.
            if (entry == null) {
                NavigatorHolder.navigator?.trackTimesBreakCreated()
                appFeedbackInfoProvider.markEntryCreated()
                timesheetInteractor.createRangeEntry(
                    date,
                    notes,
                    startTime,
                    endTime
                )
            } else {
                NavigatorHolder.navigator?.trackTimesBreakEdited()
                timesheetInteractor.addTimeEntry(
                    entry,
                    date,
                    notes,
                    startTime,
                    endTime
                )
            }
        }
    }

    private object ValidEntryStatusPredicate : Function<EditingTimesBreak, Boolean> {
        override fun apply(value: EditingTimesBreak): Boolean = value.status == EntryValidity.Valid
    }
}
