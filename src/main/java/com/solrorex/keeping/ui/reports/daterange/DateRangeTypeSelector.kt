/*
 * Accepts a chosen range type and exposes selected types as an observable.
 */
package com.solrorex.keeping.ui.reports.daterange

import io.reactivex.Observable

interface DateRangeTypeSelector {

    fun selectType(type: DateRangeType)
    val selectedTypes: Observable<DateRangeType>

}
