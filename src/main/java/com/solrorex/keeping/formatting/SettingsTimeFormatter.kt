/*
 * Formats a time of day by the clock setting, so 14:05 prints as 2:05 with a day-period marker, or
 * as 14:05, with no leading zero on the hour.
 */
package com.solrorex.keeping.formatting

import com.solrorex.keeping.organisation.Settings
import org.joda.time.LocalTime

class SettingsTimeFormatter(
    private var timeFormat: Settings.TimeFormat
) : TimeFormatter {

    override fun formatTime(time: LocalTime): String {
        val pattern: String = when (timeFormat) {
            Settings.TimeFormat.TWELVE_HOUR_CLOCK -> "h:mm a"
            Settings.TimeFormat.TWENTY_FOUR_HOUR_CLOCK -> "H:mm"
        }

        return time.toString(pattern)
    }
}
