package com.solrorex.keeping.clock

import io.reactivex.Observable

/**
 * Shares one subscription to the delegate among all current subscribers; it is dropped when the
 * last one leaves.
 */
class ServerTimeSharingSource(
    private val delegate: ServerTimeSource
) : ServerTimeSource {
    private val serverTimes =
        delegate.serverTimes().share()

    override fun serverTimes(): Observable<ServerTime> {
        return serverTimes
    }
}
