/*
 * Streams the time zones that ZonedServerTimeSource stamps onto each server time.
 */
package com.solrorex.keeping.clock

import io.reactivex.Observable
import org.joda.time.DateTimeZone

interface DestinationTimeZoneProvider {
    fun destinationTimeZones(): Observable<DateTimeZone>
}
