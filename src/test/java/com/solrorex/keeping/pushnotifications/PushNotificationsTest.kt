/*
 * Exercises PushNotificationsComponent wired against the local backend. Three areas are covered:
 * how the dispatcher parses messages into notifications, how the refresh notifier reloads a user's
 * day, and how devices are registered when push tokens change. The day-timesheet factory only
 * records each requested reload in a queue and returns a DayState that never emits. Tests that
 * need the account's organisations sign in first, so that the token repository holds a token. The
 * backend's push device map is read under a lock on the backend.
 */
package com.solrorex.keeping.pushnotifications

import backend.BackendServer
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.api.impl.AuthApiFactory
import com.solrorex.keeping.appnotifications.AlertNotification
import com.solrorex.keeping.appnotifications.AlertNotificationsProvider
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationFacadeImpl
import com.solrorex.keeping.authentication.PreferencesAuthTokenStore
import com.solrorex.keeping.authentication.RepositoryAuthTokenProvider
import com.solrorex.keeping.authentication.storage.SharedPreferencesAuthTokenRepository
import com.solrorex.keeping.clock.ServerTimeInterceptor
import com.solrorex.keeping.entries.DayState
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.ongoing.OngoingProvider
import com.solrorex.keeping.organisation.OrganisationsListInteractorImpl
import io.reactivex.Observable
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    /**
     * The server starts on first use of the web config.
     */
    private val webConfig by lazy { WebConfig(server.start(), 1, "secret") }
    private val tokenStore = PreferencesAuthTokenStore(app)
    private val tokenRepository = SharedPreferencesAuthTokenRepository(app)
    private val apiFactory by lazy { AuthApiFactory(webConfig, tokenStore, ServerTimeInterceptor()) }

    /** The day reloads the refresh notifier asks for: organisation, user, date. */
    private val reloads = LinkedBlockingQueue<Triple<Int, Int, LocalDate>>()

    /** Wired as the application's component wires it: per-token services from the app's factory. */
    private val component by lazy {
        // Each factory lambda builds fresh per-token services from the same API factory.
        PushNotificationsComponent(
            context = app,
            authTokenProvider = RepositoryAuthTokenProvider(tokenRepository, apiFactory.authentication()),
            userAccountProvider = { token: AuthToken -> apiFactory.createServices(token).preferences() },
            deviceService = { token: AuthToken -> apiFactory.createServices(token).pushNotifications() },
            organisationsListInteractor = { token: AuthToken -> OrganisationsListInteractorImpl(apiFactory.createServices(token).preferences()) },
            dayTimesheetInteractor = { _: AuthToken, organisationId: Int, userId: Int, date: LocalDate ->
                reloads.add(Triple(organisationId, userId, date))
                object : DayState {
                    // The day never emits, so a reload is seen only through the queue.
                    override fun observeEntries() = Observable.never<EntriesState>()
                    // Throws if the notifier ever reads the day's state, which fails the test.
                    override fun getState(): OngoingProvider = error("not read")
                    override val isRunning = false
                }
            },
        )
    }
    /**
     * Cast to the dispatcher so tests can feed raw message data and read its notifications stream.
     */
    private val dispatcher get() = component.pushNotificationsProvider as PushNotificationDispatcher

    @After
    fun tearDown() = server.shutdown()

    private fun signInAnna() = AuthenticationFacadeImpl(apiFactory.authentication(), tokenRepository)
        .login(EmailAddress.parse("anna@example.com")!!, Password("anna-pass-1")).blockingFirst()

    /**
     * Builds an alert message's data. Passing null for the type, notification or user id leaves
     * that key out.
     */
    private fun alert(type: String?, notification: String? = """{"title":"Still running","body":"Stop it?"}""", userId: String? = "100") =
        listOfNotNull(userId?.let { "user_id" to it }, "organisation_id" to "10", "date" to "2024-03-05T18:00:00+01:00",
            type?.let { "entry_alert_type" to it }, notification?.let { "notification" to it }).toMap()

    /**
     * Builds a broadcast refresh message. The default payload names user 110 on 5 March, and a
     * null payload leaves the key out.
     */
    private fun refresh(event: String = eventName, payload: String? = """{"date":"2024-03-05T00:00:00+01:00","user_id":"110"}""") =
        listOfNotNull("broadcast" to "true", "event" to event, payload?.let { "payload" to it }).toMap()

    /**
     * A message counts as refused only when handleMessage throws IllegalStateException. Any other
     * exception still fails the test.
     */
    private fun refused(data: Map<String, String>) = try {
        dispatcher.handleMessage(data)
        false
    } catch (e: IllegalStateException) {
        true
    }

    /**
     * Copies each token set under the lock, so the comparison never sees a set that is being
     * changed.
     */
    private fun registeredDevices(): Map<Int, Set<String>> = synchronized(server.backend) { server.backend.pushDevices.mapValues { it.value.toSet() } }

    private fun <T> await(seconds: Long = 10, done: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            // Unlike the timesheet test's helper, this one does not idle the looper and returns
            // any non-null value, including false. Callers therefore use takeIf to wait for a
            // condition.
            done()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun `parsers - good messages pass, alerts become alert notifications, bad ones are refused or dropped`() {
        val notifications = dispatcher.notifications.test()
        val alerts = AlertNotificationsProvider(component.pushNotificationsProvider).alertNotifications.test()
        val date = DateTime.parse("2024-03-05T18:00:00+01:00")

        // The six messages are: a still-running alert, an unknown alert type, an alert without a
        // type, a refresh, a refresh for another event, and an alert without a notification.
        dispatcher.handleMessage(alert("entry_still_running"))
        dispatcher.handleMessage(alert("entry_edited_elsewhere"))
        dispatcher.handleMessage(alert(null))
        dispatcher.handleMessage(refresh())
        dispatcher.handleMessage(refresh(event = "Other\\Event"))
        dispatcher.handleMessage(alert("entry_still_running", notification = null))

        // An unknown type and a missing type both become UnknownAlertNotification. The other event
        // and the alert without a notification produce nothing, and neither throws.
        notifications.assertValues(
            EntryStillRunningAlert(date, 100, 10, "Still running", "Stop it?"),
            UnknownAlertNotification(date, 100, 10, "Still running", "Stop it?"),
            UnknownAlertNotification(date, 100, 10, "Still running", "Stop it?"),
            DatedUserNotification(LocalDate(2024, 3, 5), 110),
        )
        // Each of the three alerts becomes an alert notification. The still-running one carries
        // 4242 with the title, body and date.
        alerts.assertValueCount(3).assertValueAt(0, AlertNotification(4242, "Still running", "Stop it?", date))
        // A notification without a title, a missing user id, and a refresh payload without a date
        // are each refused.
        assertEquals(listOf(true, true, true), listOf(
            refused(alert("entry_still_running", notification = """{"body":"Stop it?"}""")),
            refused(alert("entry_still_running", userId = null)),
            refused(refresh(payload = """{"user_id":"110"}""")),
        ))
        // Refused messages add no notifications.
        notifications.assertValueCount(4)
    }

    @Test
    fun `a timesheet refresh message reloads the day of that user in that user's organisation`() {
        signInAnna()
        // The notifier must be started before messages arrive.
        component.timesheetRefreshNotifier.start()

        // User 101 is not a user of the signed-in account, so this message should not cause a
        // reload.
        dispatcher.handleMessage(refresh(payload = """{"date":"2024-03-05T00:00:00+01:00","user_id":"101"}"""))
        dispatcher.handleMessage(refresh())

        // User 110 is reloaded in organisation 11, on the date taken from the payload.
        assertEquals(Triple(11, 110, LocalDate(2024, 3, 5)), reloads.poll(10, TimeUnit.SECONDS))
        // No second reload follows within a second.
        assertNull(reloads.poll(1, TimeUnit.SECONDS))
    }

    @Test
    fun `a new push token registers a device for each organisation user of the account, once`() {
        signInAnna()
        component.pushNotificationsManager.start()
        // Starting registers the backend's initial token for both of the account's organisation
        // users, 100 and 110.
        await { registeredDevices().takeIf { it == mapOf(100 to setOf("stand-in-push-token"), 110 to setOf("stand-in-push-token")) } }

        component.pushDeviceRegistrar.emitToken(PushToken("fresh-token"))
        // A new token is registered for every user.
        await { registeredDevices().takeIf { it.values.all { tokens -> "fresh-token" in tokens } } }

        // Clears the backend's devices, so any registration that follows must be a new one.
        synchronized(server.backend) { server.backend.pushDevices.clear() }
        component.pushDeviceRegistrar.emitToken(PushToken("fresh-token"))
        component.pushDeviceRegistrar.emitToken(PushToken("later-token"))
        // Emitting fresh-token again is not registered a second time, so only later-token reaches
        // the cleared backend.
        assertEquals(mapOf(100 to setOf("later-token"), 110 to setOf("later-token")),
            await { registeredDevices().takeIf { it.size == 2 && it.values.all { tokens -> "later-token" in tokens } } })
    }
}
