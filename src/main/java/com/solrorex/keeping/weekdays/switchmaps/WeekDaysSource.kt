/*
 * Declares one method that returns an observable stream of week-day lists.
 */
package com.solrorex.keeping.weekdays.switchmaps

import io.reactivex.Observable

interface WeekDaysSource {
    fun weekDays(): Observable<List<WeekDay>>
}
