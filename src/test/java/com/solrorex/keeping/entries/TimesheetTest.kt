/*
 * Drives the timesheet interactor end to end against a local BackendServer under Robolectric. Lazy
 * fields chain login, per-token services, organisations, server time and the interactor, so the
 * server only starts and the login only runs when a test first touches them. Each test acts
 * through the interactor and then polls two places: the day's state stream, observed through a
 * TestObserver, and the backend's own entry list. Polling goes through await, which idles the main
 * looper so that work posted to it reaches the observers. Reads of the backend's shared data lock
 * on the backend object.
 */
package com.solrorex.keeping.entries

import android.os.Looper
import backend.BackendServer
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.TimeZoneInteractor
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.api.impl.AuthApiFactory
import com.solrorex.keeping.authentication.AuthenticationFacadeImpl
import com.solrorex.keeping.authentication.LoginResult
import com.solrorex.keeping.authentication.PreferencesAuthTokenStore
import com.solrorex.keeping.authentication.storage.SharedPreferencesAuthTokenRepository
import com.solrorex.keeping.clock.ServerTimeInterceptor
import com.solrorex.keeping.clock.ServerTimeRepositoryFactory
import com.solrorex.keeping.entries.ticker.CachingTickerFactory
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.OrganisationsListInteractorImpl
import com.solrorex.keeping.projects.OrganisationProjectRestorer
import com.solrorex.keeping.projects.TaskAttacher
import com.solrorex.keeping.projects.UserAttacher
import com.solrorex.keeping.projects.SimpleProjectsRetriever
import com.solrorex.keeping.tasks.SimpleTasksRetriever
import com.solrorex.keeping.tasks.TasksRestorer
import com.solrorex.keeping.user.OrganisationUserInteractor
import net.elrarix.HttpError
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Seconds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration

/**
 * The timesheet of anna (user 100) in Northwind Studio (organisation 10), through the interactor
 * the screens use, built as UiComponentFactory builds it, against the backend stand-in.
 * The entry classes keep the server id in projectId, the local id in userId, the notes in
 * projectName, and the project's and task's names in taskName and description.
 */
@RunWith(RobolectricTestRunner::class)
class TimesheetTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    /**
     * Calling server.start() inside the lazy block means the server only starts the first time the
     * API is needed.
     */
    private val api by lazy { AuthApiFactory(WebConfig(server.start(), 1, "secret"), PreferencesAuthTokenStore(app), ServerTimeInterceptor()) }
    private val services by lazy {
        // Blocks until the first login result arrives. If the login fails, the cast to Success
        // throws and the test fails here.
        val login = AuthenticationFacadeImpl(api.authentication(), SharedPreferencesAuthTokenRepository(app))
            .login(EmailAddress.parse("anna@example.com")!!, Password("anna-pass-1")).blockingFirst()
        api.createServices((login as LoginResult.Success).authToken)
    }
    private val organisations by lazy { OrganisationsListInteractorImpl(services.preferences()) }
    private val organisation by lazy { CurrentOrganisationProvider(10, null, organisations) }
    /**
     * Server time is read from the API's server-time source, and the zone comes from the current
     * organisation.
     */
    private val serverTime by lazy { ServerTimeRepositoryFactory().create(app, api.serverTime(), TimeZoneInteractor(organisation)) }
    /**
     * The interactor is built for organisation 10 and user 100. The projects service is fetched
     * once and shared by the retrievers, the restorer and the attachers.
     */
    private val timesheet by lazy {
        val projects = services.projects()
        TimesheetInteractorFactory().createInteractor(
            10, 100, serverTime, services.timesheets(), organisations, OrganisationUserInteractor(organisation),
            SimpleProjectsRetriever(10, projects), SimpleTasksRetriever(10, services.tasks()), OrganisationProjectRestorer(10, projects),
            TasksRestorer(10, services.tasks()), TaskAttacher(10, projects), UserAttacher(10, projects)
        )
    }

    /** The server's today in the organisation's zone, once a response has told the server's time. */
    private val today by lazy { serverTime.serverTimes().filter { it.sampleCount > 0 }.blockingFirst().currentLocalDate() }
    /**
     * The first access subscribes to today's entries and starts loading them. The observer then
     * keeps every state the day emits, so later reads look at the last value.
     */
    private val day by lazy { timesheet.getDayEntry(today).observeEntries().test() }

    /** Runs the main looper until [done] gives a value other than false. */
    private fun <T> await(done: () -> T?): T {
        // Polling gives up after 15 seconds.
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // A Boolean predicate returns only once it is true, because false counts as not yet
            // done. Any other non-null value is returned as it is.
            done()?.takeIf { it != false }?.let { return it }
            // On timeout, the failure message shows the day's latest state for diagnosis.
            check(System.currentTimeMillis() < end) { "timed out; last state ${day.values().lastOrNull()}" }
            Thread.sleep(10)
        }
    }

    /** The day's entries once the state is loaded and [done] holds for them. */
    private fun awaitEntries(done: (List<TimesheetDay>) -> Boolean = { true }) =
        await { (day.values().last() as? EntriesState.Loaded)?.entries?.takeIf(done) }

    /**
     * Returns null when the id is null or the entry has been removed. The lock keeps the server
     * thread from changing the list during the search.
     */
    private fun onServer(id: Int?) = synchronized(server.backend) { server.backend.entries.find { it.id == id } }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `today's seeded entries load as a times entry and a break, in order, with their overlaps`() {
        // Moves the second seeded entry's start back by 15 minutes before the day loads, to the
        // 09:45 asserted below. That falls inside the first entry's 08:30 to 10:00 range, so the
        // first entry gets an end overlap.
        synchronized(server.backend) { server.backend.entries[1].start = server.backend.entries[1].start!!.minusMinutes(15) }
        // Destructuring takes the first two entries in the day's order.
        val (work, pause) = awaitEntries()

        work as FinishedTimesEntry
        assertEquals(listOf(LocalTime(8, 30), LocalTime(10, 0)), listOf(work.startedAt.toLocalTime(), work.endedAt.toLocalTime()))
        assertEquals(listOf("Homepage layout", "Website", "Design"), listOf(work.projectName, work.taskName, work.description))
        pause as RunningEntry
        // The break is still running, but the loaded entry carries an end of 10:15.
        assertEquals(listOf(LocalTime(9, 45), LocalTime(10, 15)), listOf(pause.startedAt.toLocalTime(), pause.endedAt?.toLocalTime()))
        assertEquals(OverlapStatus(isEndOverlapping = true), work.overlapStatus)
        assertEquals(listOf(false, false), listOf(work.isStopped, pause.isStopped))
    }

    @Test
    fun `a timer started without an end runs, stops and resumes`() {
        awaitEntries()
        val now = serverTime.serverTimes().blockingFirst().currentDateTime()
        // Taking at most minuteOfDay minutes keeps the start on today. At 00:03 it steps back only
        // 3 minutes, to midnight.
        val start = now.minusMinutes(minOf(5, now.minuteOfDay)) // five minutes ago, but today

        timesheet.createTimeEntry(today, null, null, start, null, "Timer")
        // An ongoing entry counts only once it has a server id. single() then requires that
        // exactly one such entry exists.
        val running = awaitEntries { it.any { e -> e is OngoingTimeEntry && e.projectId != null } }.filterIsInstance<OngoingTimeEntry>().single()
        assertEquals("Timer", onServer(running.projectId)!!.notes)
        assertTrue(onServer(running.projectId)!!.running)

        timesheet.stopEntry(running)
        // Waits until the server has recorded an end for the entry.
        await { onServer(running.projectId)!!.end }
        // The stopped entry is found again by its server id once no ongoing entry remains.
        val stopped = awaitEntries { it.none { e -> e is OngoingTimeEntry } }.first { it.projectId == running.projectId }
        assertTrue(stopped is FinishedTimesEntry)

        timesheet.resumeEntry(stopped) // as a new entry of today
        val resumed = awaitEntries { it.any { e -> e is OngoingTimeEntry && e.projectId != null } }.filterIsInstance<OngoingTimeEntry>().single()
        assertEquals("Timer", resumed.projectName)
        // Resuming creates a different server entry that is running.
        assertTrue(resumed.projectId != running.projectId && onServer(resumed.projectId)!!.running)
    }

    @Test
    fun `hours are added, notes changed and an entry deleted`() {
        val (work) = awaitEntries()

        // 5400 seconds is 1.5 hours, which is the value the server stores as hours.
        timesheet.createDurationEntry(today, null, null, Seconds.seconds(5400), "Hours")
        val hours = awaitEntries { it.any { e -> e is FinishedHoursEntry && e.projectId != null } }.filterIsInstance<FinishedHoursEntry>().single()
        assertEquals(Seconds.seconds(5400), hours.confirmedDuration)
        assertEquals(1.5, onServer(hours.projectId)!!.hours, 0.0)

        work as FinishedTimesEntry
        // Keeps the same times and changes only the notes.
        timesheet.updateTimeEntry(work, today, null, null, work.startedAt, work.endedAt, "New layout", emptyList())
        awaitEntries { it.any { e -> e.projectId == work.projectId && e.projectName == "New layout" } }
        assertEquals("New layout", onServer(work.projectId)!!.notes)

        timesheet.deleteEntry(hours)
        // Waits until the backend no longer holds the deleted entry.
        await { onServer(hours.projectId) == null }
        awaitEntries { it.none { e -> e is FinishedHoursEntry } }
    }

    @Test
    fun `hours given while the day still loads are sent once it has loaded`() {
        // The entry is created before anything has observed the day, so it must be sent once the
        // day's load finishes.
        timesheet.createDurationEntry(today, null, null, Seconds.seconds(1800), "Early")
        val early = awaitEntries { it.any { e -> e is FinishedHoursEntry && e.projectId != null } }.filterIsInstance<FinishedHoursEntry>().single()
        assertEquals("Early", onServer(early.projectId)!!.notes)
    }

    @Test
    fun `a failed request reports the error and a refresh loads the server's entries again`() {
        val entries = awaitEntries()
        server.backend.entries.removeIf { it.id == entries[0].projectId }

        timesheet.deleteEntry(entries[0]) // the entry that is gone already
        // Deleting an entry the server no longer has is answered with not found, which shows up as
        // an HttpFailure state.
        val failure = await { day.values().last() as? EntriesState.HttpFailure }
        assertTrue(failure.httpError is HttpError.ClientError.NotFoundError)

        timesheet.getDayEntry(today).isRunning // reading isRunning refreshes an idle day
        // After the reload only the second seeded entry is left.
        assertEquals(listOf(entries[1].projectId), awaitEntries().map { it.projectId })

        // With the server shut down, the next refresh can only end in a network failure.
        server.shutdown()
        timesheet.getDayEntry(today).isRunning
        await { day.values().last() as? EntriesState.NetworkFailure }
    }

    @Test
    fun `a running entry's duration follows the server's clock, not the device's`() {
        // The server's clock runs two hours ahead of the device's.
        server.backend.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(2))
        val seeded = synchronized(server.backend) { server.backend.entries.first() } // anna's 08:30 entry
        // The first seeded entry may belong to a day other than today, so that day is observed on
        // its own.
        val seededDay = timesheet.getDayEntry(LocalDate(seeded.date.toString())).observeEntries().test()
        val stopped = await { (seededDay.values().last() as? EntriesState.Loaded)?.entries?.first() }
        awaitEntries()

        timesheet.resumeEntry(stopped) // the server starts a new entry at its own now
        val running = awaitEntries { it.any { e -> e is OngoingTimeEntry && e.projectId != null } }.filterIsInstance<OngoingTimeEntry>().single()

        // The server starts the resumed entry at its own time, two hours ahead. A duration taken
        // from the device clock would therefore be about minus two hours. Only the server time
        // gives a value between 0 and 60 seconds.
        val duration = DurationCalculator(CachingTickerFactory(), serverTime).getEntryDuration(running).test()
        await { duration.values().lastOrNull()?.takeIf { it.seconds in 0..60 } }
    }
}
