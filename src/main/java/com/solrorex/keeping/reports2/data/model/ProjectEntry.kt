/*
 * Holds one project's row: id, name, nullable client name, tracked Seconds and time text.
 */
package com.solrorex.keeping.reports2.data.model

import org.joda.time.Seconds

data class ProjectEntry(
    val id: Long,
    val name: String,
    val clientName: String?,
    val time: Seconds,
    val timeText: String
)
