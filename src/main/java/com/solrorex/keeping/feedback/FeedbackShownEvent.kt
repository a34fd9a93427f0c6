/*
 * A feedback event holding the local date on which feedback was shown.
 */
package com.solrorex.keeping.feedback

import org.joda.time.LocalDate

data class FeedbackShownEvent(
        val date: LocalDate
) : AppFeedbackEvent()
