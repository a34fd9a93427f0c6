/*
 * Maps each week button click, a Unit event, to the week range type.
 */
package com.solrorex.keeping.ui.reports.daterange

import io.reactivex.functions.Function

object WeekSelectionMapper : Function<Unit, DateRangeType.WeekType> {

    override fun apply(t: Unit): DateRangeType.WeekType {
        return DateRangeType.WeekType
    }

}
