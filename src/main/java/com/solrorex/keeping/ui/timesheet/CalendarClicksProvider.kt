package com.solrorex.keeping.ui.timesheet

import f.b.j_2

/**
 * TimesheetScreen casts the toolbar's b result to this type and hands it to the week presenter.
 */
interface CalendarClicksProvider {

    fun clicks(): j_2<*>
}
