package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

class YearDateRange(today: LocalDate) : DateList(today) {

  override val type: DateRangeType = DateRangeType.Year

  override fun LocalDate.offset(count: Int) = plusYears(count)

  override fun LocalDate.toStartOfRange() = withDayOfYear(1)

  /**
   * Always the last day of the year, leap years included.
   */
  override fun LocalDate.toEndOfRange() = toStartOfRange().plusYears(1).minusDays(1)

}
