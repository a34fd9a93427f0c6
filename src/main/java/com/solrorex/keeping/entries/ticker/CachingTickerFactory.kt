/*
 * Keeps one shared ticker per period and unit pair, built on the first request and returned from
 * the map on every later call.
 */
package com.solrorex.keeping.entries.ticker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CachingTickerFactory : TickerFactory {

    private val cache = mutableMapOf<Pair<Long, TimeUnit>, Observable<*>>()

    override fun tickerFor(period: Long, unit: TimeUnit): Observable<*> {
        return cache.getOrPut(period to unit) {
            Observable.interval(0, period, unit, io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .replay(1)
                    .refCount()
        }
    }
}
