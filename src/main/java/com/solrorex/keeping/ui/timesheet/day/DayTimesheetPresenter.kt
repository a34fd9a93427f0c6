/*
 * Supplies the rows for the timesheet of one fixed date and handles its stop/resume action. The
 * rows come from DayTimesheetProvider. The action reads the day's entries through
 * TimesheetInteractor2, stops or resumes one of them, and may move the selected day in
 * SelectedDayHolder.
 */
package com.solrorex.keeping.ui.timesheet.day

import android.annotation.SuppressLint
import com.solrorex.keeping.EntryId
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.SelectedDayHolder
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry as EntryRow
import com.solrorex.keeping.ui.timesheet2.TimesheetProvider
import net.elrarix.Result as HttpTry
import io.reactivex.Observable
import org.joda.time.LocalDate

/**
 * Supplies the timesheet rows of a single date and handles the actions on its entries.
 */
class DayTimesheetPresenter(
    private val timesheetInteractor: TimesheetInteractor2,
    private val dayTimesheetProvider: DayTimesheetProvider,
    private val selectedDayInteractor: SelectedDayHolder,
    private val date: LocalDate
) : TimesheetProvider {

    /**
     * lazy builds the stream on first read and keeps it for the life of this presenter, so every
     * read, including observeEntries, returns the same Observable.
     */
    override val timesheet: Observable<HttpTry<List<EntryRow>>> by lazy {
        dayTimesheetProvider.observeDay(date)
    }

    @SuppressLint("CheckResult")
    override fun stopOrResume(entryId: EntryId) {
        // firstElement takes only the first state the day emits and then ends the subscription, so
        // the action runs at most once per call. If that first state is not Loaded, the call does
        // nothing. The Disposable is not kept, which is why CheckResult is suppressed.
        timesheetInteractor.getDayEntry(date)
            .observeEntries()
            .firstElement()
            .subscribe { entries ->
                if (entries is EntriesState.Loaded) {
                    // The entry is matched by comparing its toSummary() with entryId. If no entry
                    // matches, nothing happens.
                    entries.entries.find { it.toSummary() == entryId }?.let {
                        // A running entry (isStopped) is stopped. Any other entry is resumed on
                        // today, and the selected day moves to today.
                        if (it.isStopped) {
                            timesheetInteractor.stopEntry(it)
                        } else {
                            timesheetInteractor.resumeEntry(it)
                            selectedDayInteractor.setSelectedDay(LocalDate.now())
                        }
                    }
                }
            }
    }

    override fun refresh() {
        timesheetInteractor.getDayEntry(date).isRunning
    }

    fun observeEntries(): Observable<HttpTry<List<EntryRow>>> {
        return timesheet
    }
}
