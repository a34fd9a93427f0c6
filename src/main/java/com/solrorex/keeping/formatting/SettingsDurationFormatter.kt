/*
 * Renders a duration either as decimal hours or as hours and minutes, chosen by the time display
 * setting. The decimal format, with separators from the number format setting, is built once at
 * construction.
 */
package com.solrorex.keeping.formatting

import com.solrorex.keeping.organisation.Settings
import com.solrorex.keeping.organisation.Settings.NumberFormat.*
import com.solrorex.keeping.organisation.Settings.TimeDisplay.*
import org.joda.time.Days
import org.joda.time.Seconds
import org.joda.time.format.PeriodFormatterBuilder
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class SettingsDurationFormatter(
    private val numberFormat: Settings.NumberFormat,
    private val timeDisplay: Settings.TimeDisplay
) : DurationFormatter {

    /**
     * Decimal and grouping separators always differ; the "0.00" pattern forces exactly two
     * decimals and at least one integer digit.
     */
    private val decimalFormat: DecimalFormat = DecimalFormatSymbols().let { symbols ->
        symbols.decimalSeparator = when (numberFormat) {
            COMMA_FOR_DECIMAL_POINT_FOR_GROUPING,
            COMMA_FOR_DECIMAL_SPACE_FOR_GROUPING ->
                ','
            POINT_FOR_DECIMAL_COMMA_FOR_GROUPING ->
                '.'
        }

        symbols.groupingSeparator = when (numberFormat) {
            COMMA_FOR_DECIMAL_POINT_FOR_GROUPING ->
                '.'
            COMMA_FOR_DECIMAL_SPACE_FOR_GROUPING ->
                ' '
            POINT_FOR_DECIMAL_COMMA_FOR_GROUPING ->
                ','
        }

        DecimalFormat("0.00", symbols).apply {
            isGroupingUsed = true
            groupingSize = 3
        }
    }

    private fun formatDecimal(timeTracked: Seconds): String {
        // Scaling both sides by 1000 keeps the quotient, and the Long multiply avoids Int
        // overflow. Rounding is half down to two places: 5430 seconds gives 1.508 and prints 1.51,
        // while 5418 seconds is exactly 1.505 and prints 1.50.
        val hours = BigDecimal
            .valueOf(timeTracked.seconds * 1000L)
            .divide(BigDecimal.valueOf(3600 * 1000L), 2, RoundingMode.HALF_DOWN)

        return decimalFormat.format(hours)
    }

    private fun formatHoursAndMinutes(timeTracked: Seconds): String {
        // One day is added to negative durations, so minus 30 minutes prints as 23:30.
        val timeTrackedForFormatting = if (timeTracked.isLessThan(Seconds.ZERO)) {
            // Negative values are shifted forward by one day
            timeTracked.plus(Days.ONE.toStandardSeconds())
        } else {
            timeTracked
        }

        val timeTrackedParts = timeTrackedForFormatting.toPeriod()
            .normalizedStandard()

        // Removing minutes and converting to standard hours folds days into the hour count and
        // drops seconds; minutes are then put back, so 27 hours 5 minutes 40 seconds prints as
        // 27:05.
        val timeTrackedPartsWithoutMinutes = timeTrackedParts
            .minusMinutes(timeTrackedParts.minutes)
            .toStandardHours()
            .toPeriod()

        val timeTrackedPartsWithoutHoursAndSeconds = timeTrackedPartsWithoutMinutes
            .withMinutes(timeTrackedParts.minutes)

        val formatter = PeriodFormatterBuilder()
            .printZeroAlways()
            .appendHours()
            .appendSeparator(":")
            .minimumPrintedDigits(2)
            .appendMinutes()
            .toFormatter()

        return formatter.print(timeTrackedPartsWithoutHoursAndSeconds)
    }

    override fun format(seconds: Seconds): String {
        return when (timeDisplay) {
            DECIMAL ->
                formatDecimal(seconds)
            HOURS_AND_MINUTES ->
                formatHoursAndMinutes(seconds)
        }
    }
}
