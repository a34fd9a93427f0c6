/*
 * Creates a timesheet presenter for a given date, leaving the view type open.
 */
package com.solrorex.keeping.ui.timesheet.day

import com.nhaarman.triad.Presenter
import org.joda.time.LocalDate

interface TimesheetPresenterFactory {
    fun createPresenter(date: LocalDate): Presenter<*>
}
