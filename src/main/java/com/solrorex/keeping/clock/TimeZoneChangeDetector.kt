/*
 * Tells whether two zones have different UTC offsets at one instant.
 */
package com.solrorex.keeping.clock

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object TimeZoneChangeDetector {
    fun haveDifferentOffsets(first: DateTimeZone, second: DateTimeZone, currentDateTime: DateTime): Boolean {
        // Differently named zones with equal offsets give false.
        return first.getOffset(currentDateTime.millis) != second.getOffset(currentDateTime.millis)
    }
}
