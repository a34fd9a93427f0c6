/*
 * Tags a range kind: singleton week, month and year types, or a custom type carrying bounds.
 */
package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

sealed class DateRangeType() {

    object WeekType : DateRangeType()
    object MonthType : DateRangeType()
    object YearType : DateRangeType()

    data class Custom(val start: LocalDate, val endInclusive: LocalDate) : DateRangeType()

}
