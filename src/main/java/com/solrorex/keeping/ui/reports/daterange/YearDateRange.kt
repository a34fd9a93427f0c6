/*
 * Splits dates into calendar years that step by whole years, each running from 1 January to 31
 * December.
 */
package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

class YearDateRange(today: LocalDate) : DateList(today) {

  override val type: DateRangeType = DateRangeType.YearType

  override fun offset(date: LocalDate, offset: Int) = date.plusYears(offset)

  override fun toStartOfRange(date: LocalDate) = date.withDayOfYear(1)

  override fun toEndOfRange(date: LocalDate) = toStartOfRange(date).plusYears(1).minusDays(1)

}
