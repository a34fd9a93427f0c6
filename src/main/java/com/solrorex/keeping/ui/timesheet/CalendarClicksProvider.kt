/*
 * Lets the week view take a click stream from the toolbar presenter.
 */
package com.solrorex.keeping.ui.timesheet

import io.reactivex.Observable

interface CalendarClicksProvider {

    fun clicks(): Observable<*>
}
