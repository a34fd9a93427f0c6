/*
 * Declares one method that maps a period and a time unit to an observable.
 */
package com.solrorex.keeping.entries.ticker

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

interface TickerFactory {

    fun tickerFor(period: Long, unit: TimeUnit): Observable<*>
}
