/*
 * Pairs a date with a flag that marks it as today.
 */
package com.solrorex.keeping.weekdays.switchmaps

import org.joda.time.LocalDate

data class WeekDay(
    val date: LocalDate,
    val isToday: Boolean
)
