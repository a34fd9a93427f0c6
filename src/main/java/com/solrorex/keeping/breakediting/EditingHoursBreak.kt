/*
 * Holds a break edited by duration: notes, entered duration, accepted text and validity.
 */
package com.solrorex.keeping.breakediting

import com.solrorex.keeping.entry.EntryValidity
import org.joda.time.Seconds

data class EditingHoursBreak(
        val notes: String,
        val enteredDuration: Seconds?,
        val acceptedText: String,
        val status: EntryValidity
)
