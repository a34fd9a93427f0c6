/*
 * Feeds CurrentOrganisationProvider a hand-driven subject of organisation-list results. It checks
 * that the provider picks the organisation whose id was selected, and that a later failed load
 * repeats that organisation instead of dropping it.
 */
package com.solrorex.keeping.organisation

import io.reactivex.subjects.PublishSubject
import net.elrarix.HttpError
import net.elrarix.Result
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class CurrentOrganisationProviderTest {

    /**
     * Builds organisations in which only the id, name and URL differ. The user and the settings
     * are the same for each.
     */
    private fun organisation(id: Int) = Organisation(id, "Org $id", "https://org$id",
        User(7, "Ann", User.Role.TEAM_MEMBER, null, null, 0, 0, null, null, null),
        Settings(DateTimeZone.UTC, Settings.TimesheetType.HOURS_PER_DAY, Settings.DateFormat.values()[0],
            Settings.TimeDisplay.DECIMAL, Settings.TimeFormat.TWENTY_FOUR_HOUR_CLOCK,
            Settings.NumberFormat.values()[0], Settings.FirstDayOfWeek.MONDAY, false),
        ProjectsAndTasksSetting(hasProjects = true, hasTasks = false))

    @Test
    fun picksTheSelectedOrganisationAndKeepsItWhenALoadFails() {
        val organisations = PublishSubject.create<Result<List<Organisation>>>()
        val provider = CurrentOrganisationProvider(2, null, object : OrganisationsRepository {
            override fun refresh() {}
            override fun observeOrganisations() = organisations
        })
        val seen = provider.observeCurrentOrganisation().test()

        organisations.onNext(Result.success(listOf(organisation(1), organisation(2))))
        // A network failure arrives after a successful list has been seen.
        organisations.onNext(Result.failure(HttpError.NetworkError(java.io.IOException("offline"))))

        // The success emits organisation 2, and the failure repeats it, giving two values.
        assertEquals(listOf(2, 2), seen.values().map { it.id })
    }
}
