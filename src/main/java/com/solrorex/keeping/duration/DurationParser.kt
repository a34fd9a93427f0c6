/*
 * Turns typed duration text into a ParseResult holding seconds. parse trims the text, picks a
 * format from the separators it contains, and hands off to one helper per format.
 * NumberFormatException and ArithmeticException thrown by those helpers are caught in parse,
 * logged, and returned as InvalidResult.
 */
package com.solrorex.keeping.duration

import app.log.GlobalLogger
import com.solrorex.keeping.duration.ParseResult.EmptyResult
import com.solrorex.keeping.duration.ParseResult.InvalidResult
import com.solrorex.keeping.duration.ParseResult.ParsedTime
import org.joda.time.Hours
import org.joda.time.Minutes

class DurationParser : TimeParser {

    override fun parse(text: String): ParseResult = try {
        // Only one trailing dot and then one trailing comma are dropped, so "2." is read as whole
        // hours: 7200 s.
        val trimmedText = text.trim().removeSuffix(".").removeSuffix(",")
        when {
            trimmedText.isEmpty() -> EmptyResult
            // This check runs before the colon check, so any text with a dot or comma is treated
            // as decimal. For example, "1:30.5" splits into "1:30" and "5", which then fails as
            // InvalidResult.
            isDecimalFormat(trimmedText) -> parseDecimalTime(trimmedText)
            isColonFormat(trimmedText) -> parseColonTime(trimmedText)
            else -> ParsedTime(parseHours(trimmedText))
        }
    } catch (nfe: NumberFormatException) { InvalidResult.also { GlobalLogger.current?.warn(null) { "Could not parse '$text'" } } }
    catch (e: ArithmeticException) { InvalidResult.also { GlobalLogger.current?.warn(null) { "Could not parse '$text'" } } }

    /**
     * "3" gives 10800 s. Text that is not an integer throws NumberFormatException, and a seconds
     * overflow in Joda throws ArithmeticException; parse catches both.
     */
    private fun parseHours(text: String) =
        Hours.hours(text.toInt())
            .toStandardSeconds()

    // The digits after the separator are a fraction of an hour.
    private fun parseFractionalMinutes(text: String) =
        Minutes.minutes((("0.$text").toDouble() * 60).toInt()).toStandardSeconds()

    /**
     * A single digit counts as tens of minutes: "3" pads to "30" and "" to "00". There is no upper
     * bound, so "1:75" gives 3600 + 4500 = 8100 s.
     */
    private fun parseMinutes(text: String) =
        Minutes.minutes(text.padEnd(2, '0').toInt()).toStandardSeconds()

    // Accepts "h:mm" or "h mm"; more than two parts only pass when the middle one is blank.
    private fun parseColonTime(text: String) = when {
        // After trimming, the only one-character text that reaches here is ":".
        text.length <= 1 -> InvalidResult
        else -> {
            val parts = text.split(":", " ")
            when {
                // This reads as (more than two parts and a non-blank middle) or (last part longer
                // than two characters). So "1::30" gives 1 h 30 min, while "1:2:3" and "1:300" are
                // Invalid.
                parts.size > 2 && !parts[1].isBlank() || parts.last().length > 2 -> InvalidResult
                else -> ParsedTime(parseHours(parts[0]).plus(parseMinutes(parts.last())))
            }
        }
    }

    /**
     * The text contains a separator, so split gives at least two parts, and only the first two are
     * used. "1.5" gives 3600 + 1800 = 5400 s; "1,33" truncates 19.8 min to 19 min; ".5" has an
     * empty hour part, so it throws and ends as Invalid.
     */
    private fun parseDecimalTime(text: String): ParseResult {
        val parts = text.split(",", ".")
        return ParsedTime(parseHours(parts[0]).plus(parseFractionalMinutes(parts[1])))
    }

    private companion object {

        private val decimalRegex = Regex("[.,]")
        /**
         * \s matches any whitespace, but parseColonTime splits only on ':' and ' '. So "1\t30"
         * stays one four-character part and is Invalid.
         */
        private val colonSpaceRegex = Regex("[\\s:]")

        private fun isDecimalFormat(decimalTime: String): Boolean = decimalTime.contains(decimalRegex)

        private fun isColonFormat(time: String): Boolean = time.contains(colonSpaceRegex)
    }
}
