/*
 * Holds one period row: a from–till LocalDate range, a description, a date-range description,
 * tracked Seconds and time text.
 */
package com.solrorex.keeping.reports2.data.model

import org.joda.time.LocalDate
import org.joda.time.Seconds

data class PeriodEntry(
    val from: LocalDate,
    val till: LocalDate,
    val description: String,
    val dateRangeDescription: String,
    val time: Seconds,
    val timeText: String
)
