/*
 * A feedback event holding the date and time an entry was created.
 */
package com.solrorex.keeping.feedback

import org.joda.time.DateTime

data class EntryCreatedEvent(
        val dateTime: DateTime
) : AppFeedbackEvent()
