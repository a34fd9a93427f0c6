/*
 * Display state for the times screen; a null endTime means none is set.
 */
package com.solrorex.keeping.ui.editentry.times

data class EntryTimesViewModel(
    val startTime: FormattedTime,
    val endTime: FormattedTime?,
    val durationText: String
)
