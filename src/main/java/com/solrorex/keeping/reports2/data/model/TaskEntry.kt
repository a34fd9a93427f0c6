/*
 * Holds one task's row in a report: id, name, tracked Seconds and time text.
 */
package com.solrorex.keeping.reports2.data.model

import org.joda.time.Seconds

data class TaskEntry(
    val id: Long,
    val name: String,
    val time: Seconds,
    val timeText: String
)
