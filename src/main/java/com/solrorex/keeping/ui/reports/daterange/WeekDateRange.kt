package com.solrorex.keeping.ui.reports.daterange

import com.solrorex.keeping.organisation.FirstDayOfWeek
import org.joda.time.LocalDate

class WeekDateRange(today: LocalDate, private val firstDayOfWeek: FirstDayOfWeek) : DateList(today) {

  override val type: DateRangeType = DateRangeType.Week

  override fun LocalDate.offset(count: Int) = plusWeeks(count)

  override fun LocalDate.toStartOfRange(): LocalDate {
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
    // withDayOfWeek stays inside the Monday-based week, so it can land after this date. For
    // example, a Sunday start on a Wednesday gives the following Sunday.
    val startOfWeek = this.withDayOfWeek(dayOfWeek)
    return if (startOfWeek.isAfter(this)) {
      startOfWeek.minusWeeks(1)
    } else {
      startOfWeek
    }
  }

  /**
   * Seven days, both ends inclusive.
   */
  override fun LocalDate.toEndOfRange() = toStartOfRange().plusDays(6)

}
