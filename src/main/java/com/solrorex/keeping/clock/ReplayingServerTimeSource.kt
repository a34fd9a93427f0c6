package com.solrorex.keeping.clock

import io.reactivex.Observable

/**
 * Replays the last result to all subscribers so that a new subscriber always
 * immediately gets the last result.
 */
class ReplayingServerTimeSource(
    private val delegate: ServerTimeSource
) : ServerTimeSource {
    private val serverTimes =
        delegate.serverTimes().replay(1).autoConnect(0)

    override fun serverTimes(): Observable<ServerTime> {
        return serverTimes
    }
}
