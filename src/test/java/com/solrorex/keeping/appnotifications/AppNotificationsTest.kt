/*
 * Builds the notification and push components by hand on a test Application, against the local
 * backend server. It then signs user 100 into organisation 10, starts timers and checks what the
 * NotificationManager holds. Both components share the push component's notifications provider and
 * the timesheet function, whose map hands every caller the same interactor per organisation user,
 * so a timer the test starts is the one the notifier sees. Services run through Robolectric with
 * the intents saved in the notification actions, and await polls the main looper until a condition
 * holds.
 */
package com.solrorex.keeping.appnotifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.solrorex.keeping.AuthModule
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.OrganisationInteractors
import com.solrorex.keeping.Password
import com.solrorex.keeping.TimeZoneInteractor
import com.solrorex.keeping.api.ApiFactory
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.appsettings.AppSettings
import com.solrorex.keeping.appsettings.AppSettingsStore
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.LoginResult
import com.solrorex.keeping.clock.ServerTimeRepositoryFactory
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.entries.TimesheetInteractorFactory
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationsListInteractorImpl
import com.solrorex.keeping.projects.OrganisationProjectRestorer
import com.solrorex.keeping.projects.TaskAttacher
import com.solrorex.keeping.projects.UserAttacher
import com.solrorex.keeping.projects.SimpleProjectsRetriever
import com.solrorex.keeping.pushnotifications.MyFirebaseMessagingService
import com.solrorex.keeping.pushnotifications.PushNotificationsComponent
import com.solrorex.keeping.pushnotifications.PushNotificationsComponentOwner
import com.solrorex.keeping.tasks.SimpleTasksRetriever
import com.solrorex.keeping.tasks.TasksRestorer
import com.solrorex.keeping.user.OrganisationUserInteractor
import net.elrarix.Result
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The notifications of anna (user 100 in organisation 10) against the backend stand-in: the component
 * built as the application component builds it, its notifier subscribed as the application starts it,
 * the entry services and the messaging service run under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppNotificationsTest.App::class)
class AppNotificationsTest {

    /** Stands in for BaseApplication (start chain): it hands the services their one component of each kind. */
    class App : Application(), AppNotificationsComponentProvider, PushNotificationsComponentOwner {
        /**
         * Assigned in the test's init before any service asks for them; reading them earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var notificationsComponent: AppNotificationsComponent
        override lateinit var pushNotificationsComponent: PushNotificationsComponent
        override fun getComponent() = notificationsComponent
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = BackendServer()
    private val api = ApiFactory.create(WebConfig(server.start(), 1, "secret"), app)
    private val authModule = AuthModule(app, api.authentication())
    private val settings = AppSettingsStore.create(app)
    /**
     * The shadow lets the tests read posted notifications back by id.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Builds a fresh interactor on each call.
     */
    private fun organisations(token: AuthToken) = OrganisationsListInteractorImpl(api.createServices(token).preferences())

    /** One interactor per organisation user, kept as the user's module keeps it. */
    private val timesheets = mutableMapOf<Pair<Int, Int>, TimesheetInteractor2>()
    /**
     * The lock and getOrPut make the first call for each organisation and user build the
     * interactor; every later call, from the test or from the components, gets that same one.
     */
    private fun timesheet(token: AuthToken, orgId: Int, userId: Int) = synchronized(timesheets) {
        timesheets.getOrPut(orgId to userId) {
            val services = api.createServices(token)
            val organisation = CurrentOrganisationProvider(orgId, null, organisations(token))
            val projects = services.projects()
            // Its server clock uses the organisation's zone, taken through TimeZoneInteractor from
            // the organisation provider.
            TimesheetInteractorFactory().createInteractor(
                orgId, userId, ServerTimeRepositoryFactory().create(app, api.serverTime(), TimeZoneInteractor(organisation)),
                services.timesheets(), organisations(token), OrganisationUserInteractor(organisation), SimpleProjectsRetriever(orgId, projects),
                SimpleTasksRetriever(orgId, services.tasks()), OrganisationProjectRestorer(orgId, projects), TasksRestorer(orgId, services.tasks()),
                TaskAttacher(orgId, projects), UserAttacher(orgId, projects))
        }
    }

    init {
        // Services are created per token on each call of these lambdas, and the day lookup goes
        // through the shared timesheet map.
        app.pushNotificationsComponent = PushNotificationsComponent(app, authModule.createAuthTokenHandler(),
            userAccountProvider = { api.createServices(it).preferences() },
            deviceService = { api.createServices(it).pushNotifications() },
            organisationsListInteractor = ::organisations,
            dayTimesheetInteractor = { token, orgId, userId, date -> timesheet(token, orgId, userId).getDayEntry(date) })
        app.notificationsComponent = AppNotificationsComponent(app, authModule.createAuthTokenHandler(),
            app.pushNotificationsComponent.pushNotificationsProvider, ::timesheet,
            preferredOrganisationInteractor = { OrganisationInteractors(app, organisations(it)).getSelectOrganisationInteractor() },
            appSettingsInteractor = settings, serverTimeProvider = api.serverTime(),
            // MainActivity.createPendingIntent (start chain) in the application component
            notificationIntentProvider = object : NotificationIntentFactory {
                // Only the date extra matters to the tests, which read it back from the
                // notification's content intent.
                override fun createPendingIntent(date: LocalDate) = PendingIntent.getActivity(
                    app, 0, Intent().putExtra("date", date.toString()), PendingIntent.FLAG_IMMUTABLE)
            })
    }

    @After
    fun tearDown() = server.shutdown()

    /** Anna signs in and picks Northwind Studio, as the login and organisation screens do. */
    private fun signInAnna(): AuthToken {
        // blockingFirst waits for the first login result; the cast throws if that result is not a
        // success.
        val login = authModule.createAuthenticator().login(EmailAddress.parse("anna@example.com")!!, Password("anna-pass-1")).blockingFirst()
        val token = (login as LoginResult.Success).authToken
        val northwind = (organisations(token).observeOrganisations().blockingFirst() as Result.Success<List<Organisation>>).value.first { it.id == 10 }
        // Stores organisation 10 as the chosen organisation before any notification is awaited.
        OrganisationInteractors(app, organisations(token)).getOrganisationsInteractor().update(northwind)
        return token
    }

    /**
     * Read once, under the backend's lock, from the server's organisation 10.
     */
    private val zone by lazy { DateTimeZone.forID(synchronized(server.backend) { server.backend.orgs.first { it.id == 10 }.zone.id }) }
    private val today by lazy { LocalDate.now(zone) }

    /** Starts a timer today on anna's timesheet, as the timesheet screen does; its server id once it runs there. */
    private fun startTimer(token: AuthToken): Int {
        val timesheet = timesheet(token, 10, 100)
        // Subscribes first and waits for a loaded day, so the new entry's state arrives in this
        // same observer.
        val day = timesheet.getDayEntry(today).observeEntries().test()
        await { day.values().lastOrNull() as? EntriesState.Loaded }
        val now = DateTime.now(zone)
        // At 00:03, minuteOfDay is 3, so the start goes back only three minutes, to 00:00, and
        // stays on today; at 14:20 it goes back the full five minutes, to 14:15.
        timesheet.createTimeEntry(today, null, null, now.minusMinutes(minOf(5, now.minuteOfDay)), null, "Timer") // five minutes ago, but today
        // Waits until the latest loaded state holds exactly one ongoing entry and returns its
        // projectId, which the test compares with the Stop action's entry_id extra.
        return await { (day.values().last() as? EntriesState.Loaded)?.entries?.filterIsInstance<OngoingTimeEntry>()?.singleOrNull()?.projectId }
    }

    /**
     * Each round idles the main looper and then returns the first result that is neither null nor
     * false, so a Boolean check such as running().isEmpty() returns true. After 15 seconds, check
     * throws IllegalStateException with the message timed out.
     */
    private fun <T> await(done: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun awaitAction(title: String) = await {
        // Done only when notification 1336 carries exactly one action with this title.
        notifications.getNotification(1336)?.actions?.singleOrNull()?.takeIf { it.title == title }
    }

    /**
     * The service gets the intent saved in the action's PendingIntent and runs onStartCommand with
     * flags 0 and start id 1.
     */
    private fun <S : Service> run(service: Class<S>, action: Notification.Action) =
        Robolectric.buildService(service, shadowOf(action.actionIntent).savedIntent).create().startCommand(0, 1)

    /**
     * Ids of user 100's running entries on the server, read under its lock.
     */
    private fun running() = synchronized(server.backend) { server.backend.entries.filter { it.user.id == 100 && it.running }.map { it.id } }

    @Test
    fun `a running entry shows with Stop, Stop stops it on the server and Resume follows, which resumes it`() {
        val token = signInAnna()
        app.getComponent().ongoingEntryNotifier.subscribeToNotifications()
        val timer = startTimer(token)

        // The notification of the timer as the server has it: the one first shown for it, before its server id came, stops nothing.
        val stop = await { awaitAction("Stop").takeIf { shadowOf(it.actionIntent).savedIntent.getIntExtra("entry_id", -1) == timer } }
        // The shown notification's text is the timer's notes, and its content intent carries
        // today's date from the intent factory above.
        val shown = notifications.getNotification(1336)
        assertEquals(listOf("Timer", today.toString()),
            listOf(shown.extras.getString(Notification.EXTRA_TEXT), shadowOf(shown.contentIntent).savedIntent.getStringExtra("date")))
        // Stop ends the entry on the server; Resume then starts a new running entry whose id
        // differs.
        run(StopEntryService::class.java, stop)
        await { running().isEmpty() }

        run(ResumeEntryService::class.java, awaitAction("Resume"))
        val resumed = await { running().singleOrNull() }
        assertNotEquals(timer, resumed)
        // Once the entry is resumed, the notification offers Stop again.
        awaitAction("Stop")
    }

    @Test
    fun `with the ongoing notification set off, a running entry posts none, set on, it does`() {
        // The setting is saved off, and the save is awaited before sign-in, so the timer below
        // starts with it off.
        val saved = settings.saveSettings(AppSettings(showOngoingNotification = false)).test()
        await { saved.completions() == 1L }
        val token = signInAnna()
        app.getComponent().ongoingEntryNotifier.subscribeToNotifications()
        startTimer(token)
        // No notification 1336 exists once the timer runs with the setting off.
        assertNull(notifications.getNotification(1336))

        // Turning the setting on while the timer runs posts the notification with Stop.
        settings.saveSettings(AppSettings(showOngoingNotification = true)).subscribe()
        awaitAction("Stop")
    }

    @Test
    fun `an entry-still-running push alert posts its notification`() {
        // No one signs in here; only the notifier is subscribed before the message arrives.
        app.getComponent().ongoingEntryNotifier.subscribeToNotifications()

        // The message data names user 100, organisation 10, a date with its offset, the alert
        // type, and the notification's title and body as JSON.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(
            "user_id" to "100", "organisation_id" to "10", "date" to "2024-03-05T18:00:00+01:00", "entry_alert_type" to "entry_still_running",
            "notification" to """{"title":"Still running","body":"Your timer runs since 09:00"}""")))

        // The alert is posted under id 4242, apart from the ongoing notification's 1336, with the
        // message's title and body.
        val alert = await { notifications.getNotification(4242) }
        assertEquals(listOf("Still running", "Your timer runs since 09:00"),
            listOf(alert.extras.getString(Notification.EXTRA_TITLE), alert.extras.getString(Notification.EXTRA_TEXT)))
    }
}
