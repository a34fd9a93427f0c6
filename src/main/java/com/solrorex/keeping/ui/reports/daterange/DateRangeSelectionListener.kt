/*
 * Receives the outcome of a date range picker: a chosen range or a dismissal.
 */
package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

interface DateRangeSelectionListener {

  fun onDismissed()

  fun onDateRangeSelected(start: LocalDate, end: LocalDate)

}
