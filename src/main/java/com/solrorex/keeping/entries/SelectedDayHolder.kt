/*
 * Contract for observing the selected day as a stream and for changing it.
 */
package com.solrorex.keeping.entries

import io.reactivex.Observable
import org.joda.time.LocalDate

interface SelectedDayHolder {
  fun selectedDay(): Observable<LocalDate>

  fun setSelectedDay(date: LocalDate)
}
