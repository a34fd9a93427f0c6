/*
 * Declares a provider that emits date lists as an RxJava observable.
 */
package com.solrorex.keeping.ui.reports.daterange

import io.reactivex.Observable

interface DateListProvider {

    fun getElements(): Observable<DateList>

}
