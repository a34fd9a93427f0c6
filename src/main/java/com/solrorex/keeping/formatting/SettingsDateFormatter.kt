/*
 * Formats dates by the organisation's chosen pattern, as a locale-aware long form, and as a short
 * weekday with day of month. The clock is a constructor parameter, used only to decide whether the
 * long form shows the year.
 */
package com.solrorex.keeping.formatting

import com.solrorex.keeping.organisation.Settings
import com.solrorex.keeping.organisation.Settings.DateFormat.*
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import java.util.Locale

data class SettingsDateFormatter(
    private val dateFormat: Settings.DateFormat,
    private val nowProvider: () -> DateTime = { DateTime.now() }
) : DateFormatter {

    override fun formatDate(date: LocalDate): String {
        val pattern = when (dateFormat) {
            DASH_DD_MM_YYYY -> "dd-MM-YYYY"
            SLASH_DD_MM_YYYY -> "dd/MM/YYYY"
            SLASH_MM_DD_YYYY -> "MM/dd/YYYY"
            DASH_YYYY_MM_DD -> "YYYY-MM-dd"
            SLASH_YYYY_MM_DD -> "YYYY/MM/dd"
        }

        return date.toString(pattern)
    }

    override fun formatLongDate(date: LocalDate): String {
        val locale = Locale.getDefault()
        val usesVanillaAmericanEnglish = locale == Locale.US || locale == Locale.ENGLISH
        // The year is left out only when the date falls in the current year; US or plain English
        // locales put the month first with commas, as in "Thursday, February 27".
        val pattern = if (date.year == nowProvider().year) {
            if (usesVanillaAmericanEnglish) "EEEE, MMMM dd" else "EEEE dd MMMM"
        } else {
            if (usesVanillaAmericanEnglish) "EEEE, MMMM dd, YYYY" else "EEEE dd MMMM YYYY"
        }

        return DateTimeFormat.forPattern(pattern).print(date)
    }

    override fun formatWeekdayAndDay(date: LocalDate): String {
        val weekDay = date.toString("E")
        val day = date.toString("d")
        // Keeps the first two characters of the locale's short weekday name, so a Wednesday the
        // 2nd gives "We 2".
        return weekDay.take(2) + " " + day
    }
}
