/*
 * Pairs a day with the presenter for its page and its tab label.
 */
package com.solrorex.keeping.ui.timesheet.week

import com.nhaarman.triad.Presenter
import org.joda.time.LocalDate

data class WeekItem(
        val date: LocalDate,
        val presenter: Presenter<*>,
        val dateText: String
)
