/*
 * Input for CreateEntryCommand; a null endedAt makes it build an ongoing entry instead of a
 * finished one.
 */
package com.solrorex.keeping.entries2

import org.joda.time.DateTime
import org.joda.time.LocalDate

class EntryParams(
    val id: Int,
    val date: LocalDate,
    val projectId: Int?,
    val taskName: String?,
    val taskId: Int?,
    val tagName: String?,
    val startedAt: DateTime,
    val endedAt: DateTime?,
    val description: String?
)
