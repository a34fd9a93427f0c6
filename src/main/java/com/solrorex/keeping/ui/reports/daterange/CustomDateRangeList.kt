/*
 * Presents one fixed span as a single-entry date list: with count 1, elementAt(0) offsets today by
 * zero, and every date maps to the same start and end.
 */
package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

class CustomDateRangeList(today: LocalDate, private val start: LocalDate, private val endInclusive: LocalDate) :
        DateList(today) {

    override val count = 1;
    override val type: DateRangeType = DateRangeType.Custom(start, endInclusive)

    override fun toStartOfRange(date: LocalDate): LocalDate {
        return start
    }

    override fun toEndOfRange(date: LocalDate): LocalDate {
        return endInclusive
    }

    override fun offset(date: LocalDate, offset: Int): LocalDate {
        return date
    }

}
