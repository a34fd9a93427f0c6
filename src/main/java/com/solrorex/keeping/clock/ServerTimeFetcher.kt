package com.solrorex.keeping.clock

import io.reactivex.Observable

/**
 * Passes on only server times measured from responses: the unmeasured seed (no samples) that a
 * source starts with is dropped, so it is never taken for a measurement.
 */
class ServerTimeFetcher(
    private val source: ServerTimeSource
) : ServerTimeSource {

    override fun serverTimes(): Observable<ServerTime> {
        return source.serverTimes().filter { it.sampleCount > 0 }
    }
}
