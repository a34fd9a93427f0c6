package com.solrorex.keeping.clock

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import org.joda.time.DateTimeZone

/**
 * Combines a [ServerTimeSource] with a
 * [DestinationTimeZoneProvider] to emit server times that always have the
 * correct time zone.
 */
class ZonedServerTimeSource(
    private val source: ServerTimeSource,
    private val timeZoneProvider: DestinationTimeZoneProvider
) : ServerTimeSource {

    private val serverTimes by lazy {
        // combineLatest emits nothing until both sources have emitted once; after that, a change
        // on either side re-emits with the latest zone.
        Observable.combineLatest(
            source.serverTimes(),
            timeZoneProvider.destinationTimeZones(),
            BiFunction { serverTime: ServerTime, timeZone: DateTimeZone ->
                serverTime.copy(destinationTimeZone = timeZone)
            }
        )
    }

    override fun serverTimes(): Observable<ServerTime> {
        return serverTimes
    }
}
