/*
 * Groups an organisation's time zone and display choices as a data class whose nested enums fix
 * the allowed values, with the zone held as a Joda DateTimeZone.
 */
package com.solrorex.keeping.organisation

import org.joda.time.DateTimeZone

data class Settings(
    val timeZone: DateTimeZone,
    val timesheetType: TimesheetType,
    val dateFormat: DateFormat,
    val timeDisplay: TimeDisplay,
    val timeFormat: TimeFormat,
    val numberFormat: NumberFormat,
    val firstDayOfWeek: FirstDayOfWeek,
    val breaksEnabled: Boolean
) {

    enum class TimesheetType {
        DAY_WITH_TIMES, HOURS_PER_DAY
    }

    enum class DateFormat {
        /**
         * Each name spells out separator and field order, so SLASH_MM_DD_YYYY puts the month first
         * with slashes.
         */
        DASH_DD_MM_YYYY, SLASH_DD_MM_YYYY, SLASH_MM_DD_YYYY, DASH_YYYY_MM_DD, SLASH_YYYY_MM_DD
    }

    enum class TimeDisplay {
        DECIMAL, HOURS_AND_MINUTES
    }

    enum class TimeFormat {
        TWELVE_HOUR_CLOCK, TWENTY_FOUR_HOUR_CLOCK
    }

    enum class NumberFormat {
        /**
         * Each name gives the decimal separator first, then the grouping separator.
         */
        COMMA_FOR_DECIMAL_POINT_FOR_GROUPING, COMMA_FOR_DECIMAL_SPACE_FOR_GROUPING,
        POINT_FOR_DECIMAL_COMMA_FOR_GROUPING
    }

    enum class FirstDayOfWeek {
        MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
    }
}
