/*
 * Input for NewEntryHandler's hours-break call; entryId is sent as the id and in the body.
 */
package com.solrorex.keeping.entries2

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

class NewEntryRequest(
    val entryId: Int,
    val date: LocalDate,
    val duration: Seconds?,
    val startTime: DateTime?,
    val description: String?,
)
