/*
 * Models an indexed list of date ranges whose last entry contains today; subclasses supply range
 * bounds, stepping via offset, and the type tag.
 */
package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

abstract class DateList(private val today: LocalDate) {

    fun indexOf(element: LocalDate): Int {

        if (!element.isBefore(toStartOfRange(today))) {
            // end of the list
            return count - 1;
        }

        // Scans backward, returning the latest entry whose range starts on or before the date, or
        // -1.
        for (offset in (count - 1) downTo 0) {
            if (!element.isBefore(toStartOfRange(elementAt(offset).date))) {
                return offset;
            }
        }

        return -1;
    }

    abstract fun offset(date: LocalDate, offset: Int): LocalDate

    open val count: Int = 1000

    fun elementFor(date: LocalDate): DateListElement {
        val start = toStartOfRange(date)
        val end = toEndOfRange(date)
        return DateListElement(date, start..end, type)
    }

    fun elementAt(i: Int): DateListElement {
        // With count 1000, index 999 is today (offset 0) and index 998 is offset -1.
        val offset = offset(today, i - (count - 1))
        return elementFor(offset)
    }

    abstract fun toEndOfRange(date: LocalDate): LocalDate
    abstract fun toStartOfRange(date: LocalDate): LocalDate

    abstract val type: DateRangeType
}
