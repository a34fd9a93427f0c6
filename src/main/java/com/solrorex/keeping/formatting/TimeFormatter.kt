/*
 * Turns a time of day into display text for showing to the user.
 */
package com.solrorex.keeping.formatting

import org.joda.time.LocalTime

interface TimeFormatter {
    fun formatTime(time: LocalTime): String
}
