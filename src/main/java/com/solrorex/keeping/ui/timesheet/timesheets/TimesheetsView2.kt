/*
 * View contract for the timesheets screen. The presenter gives it a source and a formatter, pushes
 * the selected date through select, and subscribes to its day and click streams.
 */
package com.solrorex.keeping.ui.timesheet.timesheets

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.formatting.DateFormatter
import com.nhaarman.triad.Container
import io.reactivex.Observable
import org.joda.time.LocalDate

interface TimesheetsView2 : Container {

  var timesheetsSource: TimesheetsSource?

  var dateFormatter: DateFormatter?
  fun select(date: LocalDate)

  val daySelections: Observable<LocalDate>
  val editEntryClicks: Observable<EditEntryClick>
  val createEntryClicks: Observable<Unit>
  val createBreakClicks: Observable<Unit>

  /**
   * Carries the clicked entry and its date, which go to the navigator together.
   */
  data class EditEntryClick(
      val entryId: EntryId,
      val date: LocalDate
  )
}
