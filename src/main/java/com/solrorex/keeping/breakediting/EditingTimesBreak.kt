/*
 * Holds one emitted state of a break edited by times, with its validity verdict.
 */
package com.solrorex.keeping.breakediting

import com.solrorex.keeping.entry.EntryValidity
import org.joda.time.DateTime

data class EditingTimesBreak(
        val startTime: DateTime?,
        val endTime: DateTime?,
        val notes: String,
        val status: EntryValidity
)
