package com.solrorex.keeping.clock

import io.reactivex.Observable

/**
 * Starts with the server time saved in [store] (or, with nothing saved yet, the device clock as
 * an unmeasured estimate), then follows the fetched server times and saves each one. The fetcher
 * is created on first use.
 */
class CachedServerTimeSource(
    private val store: ServerTimeStore,
    private val createFetcher: () -> ServerTimeSource
) : ServerTimeSource {

    private val serverTimes by lazy {
        createFetcher().serverTimes()
            .doOnNext { store.save(it) }
            .startWith(Observable.fromCallable {
                store.load() ?: ServerTime(0L, roundTripMillis = Long.MAX_VALUE, sampleCount = 0)
            })
    }

    override fun serverTimes(): Observable<ServerTime> {
        return serverTimes
    }
}
