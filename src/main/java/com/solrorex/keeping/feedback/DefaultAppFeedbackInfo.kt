/*
 * Starting info for a fresh install; installDate is taken from the clock once, on the object's
 * first access, and stays fixed afterwards.
 */
package com.solrorex.keeping.feedback

import org.joda.time.LocalDate

object DefaultAppFeedbackInfo {
    val DEFAULT = AppFeedbackInfo(
        hasRated = false,
        numberOfTimesDismissed = 0,
        installDate = LocalDate.now(),
        numberOfEntriesCreatedInApp = 0,
        dateTimeOfLastCreatedEntry = null,
        dateOfLastTimeShown = null
    )
}
