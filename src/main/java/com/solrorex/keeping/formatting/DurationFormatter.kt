/*
 * Turns a number of seconds into display text for a tracked duration.
 */
package com.solrorex.keeping.formatting

import org.joda.time.Seconds

interface DurationFormatter {
    fun format(seconds: Seconds): String
}
