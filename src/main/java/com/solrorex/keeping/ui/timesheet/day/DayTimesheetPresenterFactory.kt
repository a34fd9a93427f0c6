/*
 * Builds the presenter for one date's timesheet. Each call wraps a new DayTimesheetPresenter for
 * that date in a TimesheetPresenter, and every presenter the factory creates shares the same
 * interactor, provider and selected-day holder.
 */
package com.solrorex.keeping.ui.timesheet.day

import com.solrorex.keeping.entries.SelectedDayHolder
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.ui.timesheet2.TimesheetPresenter
import com.solrorex.keeping.ui.timesheet2.TimesheetView
import com.nhaarman.triad.Presenter
import org.joda.time.LocalDate

class DayTimesheetPresenterFactory(
    private val timesheetInteractor: TimesheetInteractor2,
    private val dayTimesheetProvider: DayTimesheetProvider,
    private val selectedDayInteractor: SelectedDayHolder
) : TimesheetPresenterFactory {

    /**
     * Returning Presenter<TimesheetView> is allowed here because it is a subtype of the
     * interface's Presenter<*>.
     */
    override fun createPresenter(date: LocalDate): Presenter<TimesheetView> {
        return TimesheetPresenter(
            timesheetProvider = DayTimesheetPresenter(
                timesheetInteractor = timesheetInteractor,
                dayTimesheetProvider = dayTimesheetProvider,
                selectedDayInteractor = selectedDayInteractor,
                date = date
            )
        )
    }
}
