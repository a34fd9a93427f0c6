package com.solrorex.keeping.ui.timesheet.day

import android.annotation.SuppressLint
import com.solrorex.keeping.EntryId
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.SelectedDayHolder
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.ui.timesheet2.EntryRow
import com.solrorex.keeping.ui.timesheet2.TimesheetProvider
import com.network.result.HttpTry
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
     * Built once, on first use, so every call to observeEntries returns this same observable.
     */
    private val timesheet: Observable<HttpTry<List<EntryRow>>> by lazy {
        dayTimesheetProvider.observeDay(date)
    }

    @SuppressLint("CheckResult")
    override fun stopOrResume(entryId: EntryId) {
        // Only the first state emitted is used, and then the subscription ends. The result of
        // subscribe is not kept. If that state is not Loaded, or no entry matches entryId, nothing
        // happens.
        timesheetInteractor.dayTimesheet(date)
            .observe()
            .firstElement()
            .subscribe { entries ->
                if (entries is EntriesState.Loaded) {
                    entries.entries.find { it.toSummary() == entryId }?.let {
                        // A stopped entry is resumed. Any other entry is deleted, and the selected
                        // day moves to today.
                        if (it.isStopped) {
                            timesheetInteractor.resumeEntry(it)
                        } else {
                            timesheetInteractor.deleteEntry(it)
                            selectedDayInteractor.selectedDay = LocalDate.now()
                        }
                    }
                }
            }
    }

    override fun refresh() {
        // Reloads the day. The new states reach the rows through observeDay.
        timesheetInteractor.dayTimesheet(date).refresh()
    }

    override fun observeEntries(): Observable<HttpTry<List<EntryRow>>> {
        return timesheet
    }
}
