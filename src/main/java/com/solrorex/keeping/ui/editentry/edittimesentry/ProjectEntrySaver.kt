/*
 * Saves an hours entry from an EditingHoursInput. It reports whether saving is allowed from the
 * entry's validity, and when refresh is called it reads the editor's current value once and either
 * creates or updates through the timesheet interactor. The nullable constructor entry picks the
 * path.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import android.annotation.SuppressLint
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.edithours.EditingHoursEntry
import com.solrorex.keeping.edithours.EditingHoursInput
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.ui.editentry.CanSaveSource as EntrySaver
import io.reactivex.Observable
import org.joda.time.LocalDate

class ProjectEntrySaver(
    private val date: LocalDate,
    private val entry: HoursEntry?,
    private val editor: EditingHoursInput,
    private val timesheetInteractor: TimesheetInteractor2,
    private val appFeedbackInfoProvider: AppFeedbackService
) : EntrySaver {
    /**
     * Emits true for each editor value whose status is Valid and false otherwise, following every
     * value the editor emits.
     */
    override fun observeCanSave(): Observable<Boolean> = editor.observeEntry().map { it.status == EntryValidity.Valid }
    // Saves the editor's current values as a new entry, or as an update of the given one.
    @SuppressLint("CheckResult")
    override fun refresh() {
        // Takes only the first emitted value and then ends the subscription. The returned
        // Disposable is not kept, which the CheckResult suppression covers.
        editor.observeEntry().firstOrError().subscribe { input: EditingHoursEntry ->
            val project = input.project
            val task = input.task
            val notes = input.notes
            val externalReferences = input.externalReferences
            val seconds = input.enteredDuration

             if (entry == null) {
                 NavigatorHolder.navigator?.trackHoursEntryCreated()
                 appFeedbackInfoProvider.markEntryCreated()
                 timesheetInteractor.createDurationEntry(date, project, task, seconds, notes)
             } else {
                 NavigatorHolder.navigator?.trackHoursEntryEdited()
                 timesheetInteractor.updateEntry(entry, date, project, task, seconds, notes, externalReferences)
             }

        }
    }
}
