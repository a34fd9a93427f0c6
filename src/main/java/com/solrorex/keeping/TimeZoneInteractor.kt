/*
 * Exposes the current organisation's time zone as a shared stream.
 */
package com.solrorex.keeping

import com.solrorex.keeping.clock.DestinationTimeZoneProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import io.reactivex.Observable
import org.joda.time.DateTimeZone

class TimeZoneInteractor(
    private val organisationInteractor: CurrentOrganisationProvider2
) : DestinationTimeZoneProvider {

    /**
     * distinctUntilChanged drops organisation updates that keep the same zone.
     * replay(1).refCount() shares one upstream subscription and hands late subscribers the latest
     * zone.
     */
    private val timeZone: Observable<DateTimeZone> by lazy {
        organisationInteractor
            .observeCurrentOrganisation()
            .map { current -> current.settings.timeZone }
            .distinctUntilChanged()
            .replay(1)
            .refCount()
    }

    override fun destinationTimeZones(): Observable<DateTimeZone> {
        return timeZone
    }
}
