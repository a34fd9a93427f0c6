package com.solrorex.keeping.ui.reports.daterange

import com.nhaarman.triad.f_2
import io.reactivex.Observable

/**
 * Shows the selected type and emits the types the user picks.
 */
interface DateRangeTypeSelectorContainer : f_2 {
    fun setSelectedType(value: DateRangeType)
    val dateRangeTypeSelections: Observable<DateRangeType>
}
