/*
 * Maps each year button click, a Unit event, to the year range type.
 */
package com.solrorex.keeping.ui.reports.daterange

import io.reactivex.functions.Function

object YearSelectionMapper : Function<Unit, DateRangeType.YearType> {

    override fun apply(t: Unit): DateRangeType.YearType {
        return DateRangeType.YearType
    }

}
