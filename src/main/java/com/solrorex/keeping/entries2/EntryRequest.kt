/*
 * Input for adding an hours entry; a non-null startTime makes ExistingEntryHandler build an
 * ongoing entry, and a null duration counts as zero.
 */
package com.solrorex.keeping.entries2

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

class EntryRequest(
    val localId: Int,
    val date: LocalDate,
    val projectId: Int?,
    val taskName: String?,
    val taskId: Int?,
    val tag: String?,
    val duration: Seconds?,
    val startTime: DateTime?,
    val description: String?,
    val createdAt: DateTime,
)
