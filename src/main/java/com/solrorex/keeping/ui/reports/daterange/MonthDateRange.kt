package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

class MonthDateRange(today: LocalDate) : DateList(today) {

  override val type: DateRangeType = DateRangeType.Month

  override fun LocalDate.offset(count: Int) = plusMonths(count)

  override fun LocalDate.toStartOfRange() = withDayOfMonth(1)

  /**
   * Last day of the month; any February day in a leap year yields the 29th.
   */
  override fun LocalDate.toEndOfRange() = toStartOfRange().plusMonths(1).minusDays(1)

}
