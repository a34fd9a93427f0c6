package com.solrorex.keeping.formatting

import org.joda.time.LocalDate

/**
 * Formatter that formats dates.
 */
interface DateFormatter {
    /**
     * Format date to format set in settings.
     */
    fun formatDate(date: LocalDate): String

    /**
     * Format date to "Thursday, February 27, 2014" format, or local variant.
     */
    fun formatLongDate(date: LocalDate): String

    /**
     * Returns a formatted string of the given date combined with the day of the week.
     * This method can be used to generate a string containing text such as "We 2" (for Wednesday, the 2nd).
     *
     * @param date date that will appear in the formatted string
     *
     * @return a [String] in the form of "[day of the week] [day of the month]"
     */
    fun formatWeekdayAndDay(date: LocalDate): String
}
