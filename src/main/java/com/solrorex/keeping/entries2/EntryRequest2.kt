/*
 * Input for LoadEntriesCommand, sent to the API as a time break.
 */
package com.solrorex.keeping.entries2

import org.joda.time.DateTime
import org.joda.time.LocalDate

class EntryRequest2(
    val id: Int,
    val date: LocalDate,
    val startedAt: DateTime,
    val endedAt: DateTime?,
    val description: String?
)
