/*
 * Splits dates into seven-day weeks that start on the organisation's chosen weekday and step by
 * whole weeks.
 */
package com.solrorex.keeping.ui.reports.daterange

import com.solrorex.keeping.organisation.Settings.FirstDayOfWeek
import org.joda.time.LocalDate

class WeekDateRange(today: LocalDate, private val firstDayOfWeek: FirstDayOfWeek) : DateList(today) {

  override val type: DateRangeType = DateRangeType.WeekType

  override fun offset(date: LocalDate, offset: Int) = date.plusWeeks(offset)

  override fun toStartOfRange(date: LocalDate): LocalDate {
    // Joda-Time numbers the days of the week from Monday = 1 to Sunday = 7.
    val dayOfWeek = when (firstDayOfWeek) {
      FirstDayOfWeek.MONDAY -> 1
      FirstDayOfWeek.TUESDAY -> 2
      FirstDayOfWeek.WEDNESDAY -> 3
      FirstDayOfWeek.THURSDAY -> 4
      FirstDayOfWeek.FRIDAY -> 5
      FirstDayOfWeek.SATURDAY -> 6
      FirstDayOfWeek.SUNDAY -> 7
    }
    // withDayOfWeek stays inside the Monday-based week, so the result can fall after the date, and
    // stepping back one week corrects this. With a Sunday start, for Wednesday the 10th it yields
    // Sunday the 14th, so the start becomes the 7th.
    val startOfWeek = date.withDayOfWeek(dayOfWeek)
    return if (startOfWeek.isAfter(date)) {
      startOfWeek.minusWeeks(1)
    } else {
      startOfWeek
    }
  }

  override fun toEndOfRange(date: LocalDate) = toStartOfRange(date).plusDays(6)

}
