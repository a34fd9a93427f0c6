/*
 * Wraps the given source in nested decorators. The outermost one replays the latest zoned time,
 * and the innermost keeps the sample with the lowest round trip.
 */
package com.solrorex.keeping.clock

import android.content.Context

class ServerTimeRepositoryFactory {
    fun create(
        context: Context,
        source: ServerTimeSource,
        destinationTimeZoneProvider: DestinationTimeZoneProvider
    ): ServerTimeSource {
        // The fetcher is built inside a lambda, so BestServerTimeSource is created only when that
        // lambda runs.
        return ReplayingServerTimeSource(
            ServerTimeSharingSource(
                ZonedServerTimeSource(
                    CachedServerTimeSource(
                        ServerTimeStore(context),
                        { ServerTimeFetcher(BestServerTimeSource(source)) }
                    ),
                    destinationTimeZoneProvider
                )
            )
        )
    }
}
