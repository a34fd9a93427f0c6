/*
 * Maps each month button click, a Unit event, to the month range type.
 */
package com.solrorex.keeping.ui.reports.daterange

import io.reactivex.functions.Function

object MonthSelectionMapper : Function<Unit, DateRangeType.MonthType> {

    override fun apply(t: Unit): DateRangeType.MonthType {
        return DateRangeType.MonthType
    }

}
