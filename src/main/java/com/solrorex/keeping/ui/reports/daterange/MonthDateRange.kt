/*
 * Splits dates into calendar months that step by whole months, each running from the 1st to the
 * month's last day; for example, 14 March gives 1 to 31 March.
 */
package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

class MonthDateRange(today: LocalDate) : DateList(today) {

  override val type: DateRangeType = DateRangeType.MonthType

  override fun offset(date: LocalDate, offset: Int) = date.plusMonths(offset)

  override fun toStartOfRange(date: LocalDate) = date.withDayOfMonth(1)

  override fun toEndOfRange(date: LocalDate) = toStartOfRange(date).plusMonths(1).minusDays(1)

}
