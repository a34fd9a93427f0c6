/*
 * Holds one report row: its label, time, display text and ratio.
 */
package com.solrorex.keeping.reports

import org.joda.time.Seconds

data class Entry(
    val id: Any,
    val title: String,
    val subtitle: String?,
    val time: Seconds,
    val timeText: String,
    val ratio: Double
)
