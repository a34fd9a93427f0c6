/*
 * Signs in before each test and opens the first organisation's timesheet on a device set to its
 * zone, then drives the reports, the ongoing-entry notification, push messages and push-token
 * registration. JUnit runs the inherited start before northwind, so the server and the device are
 * up when it signs in, and the inherited stop resets the zone afterwards. Notifications and
 * outgoing intents are checked through the text that printed captures from standard output.
 */
package com.solrorex.keeping

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * From the app's start, signed in as anna in Northwind Studio: the reports from the drawer, the ongoing-entry
 * notification with its stop and resume actions, push messages and device registration.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(application = KeepingApplication::class, qualifiers = "w360dp-h740dp-xhdpi")
class RunReportsNotificationsTest : FromTheStart() {

    @Before
    fun northwind() {
        run("timezone Europe/Amsterdam") // the device on Northwind Studio's zone, as its people have it
        signIn("anna@example.com", "anna-pass-1")
        run("tapText Northwind Studio")
    }

    /**
     * The device prints its notification list; with nothing posted, the whole output is exactly
     * "no notifications" followed by a newline.
     */
    private fun notifications() = printed("notifications")

    /**
     * Recomputed on each read from the server's clock, in the zone of user 100's organisation.
     */
    private val today get() = server.backend.let { it.now(it.orgUser(100).org).toLocalDate() }

    @Test
    fun `the reports show this and last week by type, month and year, the organisation report, and export to the browser`() {
        device.command("tapNavigation")
        device.command("tap reports")
        // Today's 1:30 on Website, whatever the weekday; last week's locked kick-off of 1:00.
        shows("screen: ReportsScreen", "\"My report\"", "\"This week\"", "\"1:30\"", "ratioView RatioView")
        device.command("tap projects")
        shows("\"Website\"", "\"Acme\"", "\"1:30\"", "totalTV MaterialTextView \"")
        device.command("tapText Last week")
        device.command("tap periods")
        shows("\"1:00\"")
        device.command("touch My report")
        // The period switch turns the report to months, and then below to years, each showing the
        // current and the previous period.
        device.command("tap monthButton")
        shows("\"This month\"", "\"Last month\"")
        device.command("touch My report")
        device.command("tap yearButton")
        shows("\"This year\"", "\"Last year\"")
        // All three taps run inside one capture, and each regex below searches the whole text, so
        // the order in which the intents were printed does not matter.
        val intents = printed("tapText Download as PDF", "tapText Download as spreadsheet", "tapText View on the web")
        // The PDF export must name user 100 and carry an auth code.
        assertTrue(intents, Regex("intent: android.intent.action.VIEW https://northwind.example.com/reports/export-document/periods-report\\?users=100&.*web_auth_code=\\w+.*export_type=pdf").containsMatchIn(intents))
        assertTrue(intents, Regex("export-spreadsheet/periods-report\\?.*web_auth_code=\\w+.*export_type=xlsx").containsMatchIn(intents))
        assertTrue(intents, Regex("https://northwind.example.com/reports/users/100\\?.*web_auth_code=\\w+.*#tab_periods").containsMatchIn(intents))
        device.command("back")
        device.command("tapNavigation")
        device.command("tap organisationReports")
        shows("\"Organisation report\"", "\"Team\"")
    }

    @Test
    fun `a running entry is notified with Stop, which stops it, Resume starts it again, the notification opens its day, off posts none`() {
        // Before any timer runs, nothing is posted.
        assertEquals("no notifications\n", notifications())
        device.command("tap stopResumeButton") // today's Homepage layout, continued from now
        assertTrue(notifications().contains("| actions: Stop"))
        // Runs the Stop action of notification 1; afterwards the server holds no running entry and
        // the same notification offers Resume.
        device.command("action 1 Stop")
        assertTrue(server.backend.entries.none { it.running })
        assertTrue(notifications().contains("| actions: Resume"))
        // Resume makes an entry with the same notes run again on the server.
        device.command("action 1 Resume")
        assertTrue(server.backend.entries.any { it.running && it.notes == "Homepage layout" })
        assertTrue(notifications().contains("| actions: Stop"))
        device.command("tapNavigation")
        device.command("tap reports")
        // Opening the notification from the reports screen returns to the timesheet on today's
        // day.
        device.command("open-notification 1")
        // The leading space and the closing quote keep a day such as 5 from matching inside 15 or
        // 25.
        shows("screen: TimesheetScreen", "\"Homepage layout\"", " ${today.dayOfMonth}\"")
        device.command("tapNavigation")
        device.command("tap appSettings")
        // Switching the setting off removes the posted notification.
        device.command("tap showOngoingNotificationSwitch")
        assertEquals("no notifications\n", notifications())
    }

    @Test
    fun `a timesheet refresh message reloads the day, an alert is notified, and a message of another event changes nothing`() {
        // Adds an entry on the server only; the app shows it once it reloads the day.
        device.command("server-entry 100 {\"date\":\"$today\",\"started_at\":\"06:00\",\"ended_at\":\"07:00\",\"notes\":\"Pushed entry\"}")
        // A broadcast of the refresh event for today and user 100 makes the app reload the day;
        // the wait lets the reload land before the check.
        device.command("push broadcast=true event=Keeping\\Events\\Support\\InteractsForTimesheetRefresh payload={\"date\":\"$today\",\"user_id\":\"100\"}")
        device.command("wait 1.5")
        shows("\"Pushed entry\"")
        device.command("server-entry 100 {\"date\":\"$today\",\"started_at\":\"07:00\",\"ended_at\":\"07:30\",\"notes\":\"Unseen entry\"}")
        // The same payload under another event name leaves the shown day as it was, so the second
        // entry stays unseen.
        device.command("push broadcast=true event=Keeping\\Events\\Other payload={\"date\":\"$today\",\"user_id\":\"100\"}")
        device.command("wait 1.5")
        showsNot("Unseen entry")
        assertEquals("no notifications\n", notifications())
        // An entry_still_running alert with a title and a body is posted as notification 1,
        // printed as the title and the body joined by a bar.
        device.command("push notification={\"title\":\"Timer still running\",\"body\":\"Your timer runs for 10 hours.\"} " +
            "user_id=100 date=${today}T18:00:00Z organisation_id=10 entry_alert_type=entry_still_running")
        assertEquals("notification 1: Timer still running | Your timer runs for 10 hours.\n", notifications())
    }

    @Test
    fun `a new push token registers a device for each of anna's organisation users, once`() {
        // One new token registers a device for each of the account's organisation users, here
        // users 100 and 110.
        val registered = printed("token device-token-1")
        assertTrue(registered, registered.contains("push device registered for user 100: device-token-1"))
        assertTrue(registered, registered.contains("push device registered for user 110: device-token-1"))
        // User 100's set then holds exactly two tokens, the new one among them.
        assertEquals(setOf("stand-in-push-token", "device-token-1"), server.backend.pushDevices[100])
        // Reporting the same token again prints no registration.
        assertFalse(printed("token device-token-1").contains("push device registered"))
    }
}
