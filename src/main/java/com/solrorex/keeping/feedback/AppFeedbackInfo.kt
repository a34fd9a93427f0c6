/*
 * Snapshot of feedback state; the service's reducer derives each new state from the last with
 * copy.
 */
package com.solrorex.keeping.feedback

import org.joda.time.DateTime
import org.joda.time.LocalDate

data class AppFeedbackInfo(
    val hasRated: Boolean,
    val numberOfTimesDismissed: Int,
    val installDate: LocalDate,
    val numberOfEntriesCreatedInApp: Int,
    val dateTimeOfLastCreatedEntry: DateTime?,
    val dateOfLastTimeShown: LocalDate?
)
