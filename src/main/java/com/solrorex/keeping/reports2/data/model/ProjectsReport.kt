/*
 * Summarises a projects report as total Seconds, total time text and ProjectEntry rows.
 */
package com.solrorex.keeping.reports2.data.model

import org.joda.time.Seconds

data class ProjectsReport(
    val totalTime: Seconds,
    val totalTimeText: String,
    val entries: List<ProjectEntry>
)
