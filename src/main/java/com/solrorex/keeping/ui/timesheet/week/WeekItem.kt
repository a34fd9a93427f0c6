package com.solrorex.keeping.ui.timesheet.week

import com.nhaarman.triad.k_2
import org.joda.time.LocalDate

/**
 * One page: date matched against selectedDate, dateText shown as tab title.
 */
data class WeekItem(
        val date: LocalDate,
        val presenter: k_2<*>,
        val dateText: String
)
