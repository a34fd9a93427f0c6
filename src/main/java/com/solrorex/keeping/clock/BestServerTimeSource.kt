package com.solrorex.keeping.clock

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate

/**
 * Combines multiple incoming [ServerTime] into a single [ServerTime] that is considered
 * to be the most accurate. Whenever a new [ServerTime] is emitted, this source keeps the current
 * best estimate based on lowest round trip time to weigh more precise times more heavily.
 */
class BestServerTimeSource(
    private val delegate: ServerTimeSource
) : ServerTimeSource {

    private val serverTimes by lazy {
        delegate.serverTimes()
            .scan(BiFunction<ServerTime, ServerTime, ServerTime> { current, incoming ->
                when {
                    // A lower round trip wins outright, and its own sample count replaces the
                    // accumulated one.
                    current.roundTripMillis > incoming.roundTripMillis -> incoming
                    current.roundTripMillis == incoming.roundTripMillis -> {
                        // Equal round trips average offsets weighted by sample count: 100 over 3
                        // samples plus 20 over 1 gives (300+20)/4 = 80, with integer division.
                        ServerTime(
                            offsetMillis = (current.offsetMillis * current.sampleCount + incoming.offsetMillis * incoming.sampleCount) / (current.sampleCount + incoming.sampleCount),
                            roundTripMillis = current.roundTripMillis,
                            sampleCount = current.sampleCount + incoming.sampleCount
                        )
                    }
                    else -> current
                }
            })
            .distinctUntilChanged(BiPredicate { a, b ->
                a.roundTripMillis == b.roundTripMillis &&
                        a.offsetMillis == b.offsetMillis
            })
    }

    override fun serverTimes(): Observable<ServerTime> {
        return serverTimes
    }
}
