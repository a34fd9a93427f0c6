/*
 * Holds a report's total time, its display text and its rows.
 */
package com.solrorex.keeping.reports

import org.joda.time.Seconds

data class Report(
    val totalTime: Seconds,
    val totalTimeText: String,
    val entries: List<Entry>
)
