/*
 * Exposes the range that contains the selected day and lets callers change that day.
 */
package com.solrorex.keeping.ui.reports.daterange

import io.reactivex.Observable
import org.joda.time.LocalDate

interface SelectedDateHolder {

  val selectedDateRange: Observable<DateListElement>

  fun setSelectedDate(date: LocalDate)

}
