/*
 * Builds time, duration and date formatters from the current organisation's settings, mapping each
 * organisation emission to a new formatter. Each stream is created lazily on first request and
 * then kept, so every caller receives the same Observable instance.
 */
package com.solrorex.keeping.formatting

import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import io.reactivex.Observable

class OrganisationFormatterProvider(
    private val organisationInteractor: CurrentOrganisationProvider2
) : FormatterProvider {

    /**
     * replay(1) gives late subscribers the latest formatter at once, and refCount shares one
     * upstream subscription while any subscriber remains, dropping it after the last leaves; the
     * other two streams follow this pattern.
     */
    private val timeFormatter: Observable<SettingsTimeFormatter> by lazy {
        organisationInteractor.observeCurrentOrganisation()
            .map { organisation ->
                val timeFormat = organisation.settings.timeFormat

                SettingsTimeFormatter(timeFormat)
            }
            .replay(1)
            .refCount()
    }

    private val hoursFormatter: Observable<SettingsDurationFormatter> by lazy {
        organisationInteractor.observeCurrentOrganisation()
            .map { organisation ->
                val numberFormat = organisation.settings.numberFormat
                val timeDisplay = organisation.settings.timeDisplay

                SettingsDurationFormatter(numberFormat, timeDisplay)
            }
            .replay(1)
            .refCount()
    }

    private val dateFormatter: Observable<SettingsDateFormatter> by lazy {
        organisationInteractor.observeCurrentOrganisation()
            .map { organisation ->
                val dateFormat = organisation.settings.dateFormat

                SettingsDateFormatter(dateFormat)
            }
            .replay(1)
            .refCount()
    }

    override fun observeTimeFormatter(): Observable<out TimeFormatter> {
        return timeFormatter
    }

    override fun observeDurationFormatter(): Observable<out DurationFormatter> {
        return hoursFormatter
    }

    override fun observeDateFormatter(): Observable<out DateFormatter> {
        return dateFormatter
    }
}
