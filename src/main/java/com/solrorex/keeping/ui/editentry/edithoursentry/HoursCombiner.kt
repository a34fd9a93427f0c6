/*
 * Combines the latest editing entry and duration formatter into an EntryHours holding the accepted
 * text and the formatted entered duration, or null when no duration has been entered.
 */
package com.solrorex.keeping.ui.editentry.edithoursentry

import com.solrorex.keeping.edithours.EditingHoursEntry
import com.solrorex.keeping.formatting.DurationFormatter
import com.solrorex.keeping.ui.editentry.hours.EntryHours
import io.reactivex.functions.BiFunction

class HoursCombiner<T1, T2, R> : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
        // The generic parameters are not checked by the compiler: these casts fail with
        // ClassCastException unless the first value is an EditingHoursEntry and the second a
        // DurationFormatter, as in EditHoursEntryComponentImpl's combineLatest.
        val entry = t1 as EditingHoursEntry
        val formatter = t2 as DurationFormatter
        val title = entry.acceptedText
        val duration = entry.enteredDuration
        val durationString = if (duration != null) {
            formatter.format(duration)
        } else {
            null
        }
        return EntryHours(title, durationString) as R
    }
}
