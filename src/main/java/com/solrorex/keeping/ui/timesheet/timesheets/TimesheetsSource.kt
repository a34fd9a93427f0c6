/*
 * Gives a presenter for the timesheet view of a given day.
 */
package com.solrorex.keeping.ui.timesheet.timesheets

import com.solrorex.keeping.ui.timesheet2.TimesheetView
import com.nhaarman.triad.Presenter
import org.joda.time.LocalDate

interface TimesheetsSource {
  fun getTimesheets(selectedDay: LocalDate): Presenter<TimesheetView>
}
