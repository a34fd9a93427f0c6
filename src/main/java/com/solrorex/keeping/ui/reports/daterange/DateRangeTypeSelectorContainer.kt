/*
 * View-side contract: shows a given range type and emits the user's type choices.
 */
package com.solrorex.keeping.ui.reports.daterange

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface DateRangeTypeSelectorContainer : Container {
    fun setSelectedType(value: DateRangeType)
    val dateRangeTypeSelections: Observable<DateRangeType>
}
