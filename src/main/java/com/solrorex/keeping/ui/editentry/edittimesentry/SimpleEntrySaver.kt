/*
 * Saves a simple entry built only from notes and a duration, taking values from a
 * HoursBreakEditor. The validity of the break being edited drives observeCanSave. refresh reads
 * the current break once, then creates a new entry when no StoppedEntry was given, or passes the
 * existing one otherwise.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import android.annotation.SuppressLint
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.breakediting.HoursBreakEditor
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.ui.editentry.CanSaveSource as EntrySaver
import io.reactivex.Observable
import org.joda.time.LocalDate

class SimpleEntrySaver(
    private val date: LocalDate,
    private val entry: StoppedEntry?,
    private val editor: HoursBreakEditor,
    private val timesheetInteractor: TimesheetInteractor2,
    private val appFeedbackInfoProvider: AppFeedbackService
) : EntrySaver {
    override fun observeCanSave(): Observable<Boolean> = editor.getEditingBreak().map { it.status == EntryValidity.Valid }
    // Saves the editor's current values as a new entry, or as an update of the given one.
    @SuppressLint("CheckResult")
    override fun refresh() {
        // firstOrError reads a single snapshot, so edits made after this call starts are not
        // picked up by it.
        editor.getEditingBreak().firstOrError().subscribe { input ->
            val notes = input.notes
            val seconds = input.enteredDuration

             if (entry == null) {
                 // Tracking is skipped when no navigator is set, and the save below still runs.
                 NavigatorHolder.navigator?.trackHoursEntryCreated()
                 appFeedbackInfoProvider.markEntryCreated()
                 timesheetInteractor.createSimpleEntry(date, notes, seconds)
             } else {
                 NavigatorHolder.navigator?.trackHoursEntryEdited()
                 timesheetInteractor.createEntry(entry, date, notes ,seconds)
             }
        }
    }
}
