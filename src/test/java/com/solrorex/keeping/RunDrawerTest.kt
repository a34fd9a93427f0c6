/*
 * Signs in from a cold start and walks the organisation list, the no-data screen, the navigation
 * drawer and each screen it opens. The helpers chain together: northwind signs in and opens the
 * first organisation's timesheet, and drawer opens the drawer with the toolbar toggle before
 * tapping a row. opened reads the last intent the app sent outside itself, so it must be read
 * right after the command that started it.
 */
package com.solrorex.keeping

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** From the app's start: organisations, the no-data screen, the drawer and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(application = KeepingApplication::class, qualifiers = "w360dp-h740dp-xhdpi")
class RunDrawerTest : FromTheStart() {

    /**
     * Waits on a known row, so the drawer commands that follow act on a loaded timesheet.
     */
    private fun northwind() {
        signIn("anna@example.com", "anna-pass-1")
        run("tapText Northwind Studio")
        shows("screen: TimesheetScreen", "\"Homepage layout\"")
    }

    /** Opens the drawer with the toolbar's toggle and taps its row [text]. */
    private fun drawer(text: String) = run("tapNavigation", "tapText $text")

    /**
     * last() throws NoSuchElementException when nothing has been started outside the app yet.
     */
    private fun opened(): Intent = device.outside.last()

    @Test
    fun `the organisations are listed with their links, and the drawer header switches between them`() {
        signIn("anna@example.com", "anna-pass-1")
        shows("screen: OrganisationsScreen", "\"Northwind Studio\"", "\"northwind.example.com\"", "\"Harbour Bakery\"", "\"harbour.example.com\"")
        run("tapText Harbour Bakery")
        shows("screen: TimesheetScreen", "- AppCompatTextView \"Harbour Bakery\"")
        run("tap fab_expand_menu_button")
        shows("screen: EditHoursEntryScreen") // an hours-per-day timesheet makes hours entries
        run("back", "tapNavigation")
        shows("initialsTV MaterialTextView \"AV\"", "userTV MaterialTextView \"Anna de Vries\"", "organisationSpinner RecyclerViewSpinner \"Harbour Bakery\"")
        // Switching organisation reloads the timesheet; the wait lets that finish before the
        // check.
        run("tap organisationSpinner", "tapText Northwind Studio", "wait 1.5")
        shows("screen: TimesheetScreen", "- AppCompatTextView \"Northwind Studio\"", "\"Homepage layout\"")
    }

    @Test
    fun `when the account cannot be loaded the no-data screen shows, and its retry opens the timesheet`() {
        northwind()
        drawer("Log out")
        // After logging out, the user-account endpoint is switched off, so signing in goes through
        // but loading the account at the next start fails with 503.
        run("server off user-account")
        signIn("anna@example.com", "anna-pass-1")
        run("restart")
        shows("screen: NoDataScreen", "\"Loading failed (error 503).\"")
        // With the endpoint back on, retry loads the account and opens the timesheet of the
        // organisation chosen earlier.
        run("server on", "tap retryButton")
        shows("screen: TimesheetScreen", "\"Northwind Studio\"", "\"Homepage layout\"")
    }

    @Test
    fun `the drawer opens each screen and the web, organisation reports only for administrators, and logs out`() {
        northwind()
        // Each row is opened and then left with back before the next one, so every drawer tap
        // starts from the timesheet; both report rows lead to ReportsScreen.
        for ((row, screen) in listOf("My reports" to "ReportsScreen", "Organisation reports" to "ReportsScreen", "Settings" to "AppSettingsScreen",
                "Help" to "HelpScreen", "Version 1.29.2" to "AboutScreen")) {
            drawer(row)
            shows("screen: $screen")
            run("back")
        }
        drawer("Open on the web")
        assertEquals(Intent.ACTION_VIEW, opened().action)
        // Nothing runs between the three calls to opened, so all of them read the same intent; the
        // web link must carry a word-character auth code and a numeric id.
        assertTrue(opened().dataString, opened().dataString!!.matches(Regex("https://northwind\\.example\\.com\\?web_auth_code=\\w+&web_auth_id=\\d+")))
        drawer("Log out")
        shows("screen: EmailScreen")
        // A restart after logging out still shows the email screen, so the sign-out is kept across
        // starts.
        run("restart")
        shows("screen: EmailScreen")

        signIn("bram@example.com", "bram-pass-2")
        // This account needs the one-time code before the timesheet; its drawer shows its own name
        // and My reports but no Organisation reports row.
        run("type oneTimePasswordET 246810", "tap loginButton", "tapNavigation")
        shows("screen: TimesheetScreen", "\"My reports\"", "\"Bram Jansen\"")
        showsNot("Organisation reports")
    }

    @Test
    fun `the no-connection banner follows the network`() {
        northwind()
        run("network off")
        shows("\"No internet connection\"")
        run("network on")
        showsNot("No internet connection")
    }

    @Test
    fun `the ongoing-entry notification setting is kept across starts`() {
        northwind()
        drawer("Settings")
        shows("showOngoingNotificationSwitch Switch \"Show a notification while a timer runs\" [checked]")
        // Each tap is followed by a restart, so the switch state read afterwards is the one kept
        // across starts: checked, then unchecked, then checked again.
        run("tap showOngoingNotificationSwitch", "restart")
        drawer("Settings")
        shows("[unchecked]")
        run("tap showOngoingNotificationSwitch", "restart")
        drawer("Settings")
        shows("[checked]")
    }

    @Test
    fun `help opens the support page, Twitter and a support mail with the version and the organisation's settings`() {
        northwind()
        drawer("Help")
        run("tapText support page")
        assertEquals("https://helpdesk.example/support", opened().dataString)
        run("tapText Follow us on Twitter")
        assertEquals("http://twitter.com/HelpdeskAccount", opened().dataString)
        run("tapText Email support")
        assertEquals(Intent.ACTION_SEND, opened().action)
        val text = opened().getStringExtra(Intent.EXTRA_TEXT)!!
        // The mail body must name the version, the timesheet type and the organisation's project
        // and task flags.
        listOf("1.29.2", "Day with times", "hasProjects=true, hasTasks=true").forEach { assertTrue("$it in $text", text.contains(it)) }
    }

    @Test
    fun `the feedback prompt after a new entry of a long-used app leads to help`() {
        // The usage is set before signing in, so it is in place when the new entry is committed.
        run("app-used 8 19")
        northwind()
        // The commit right after opening the create menu saves the editor's default entry; the
        // wait gives the prompt time to appear.
        run("tap fab_expand_menu_button", "tap commitButton", "wait 1")
        shows("\"Do you enjoy using this app?\"")
        run("tapText Not really", "tapText Need help")
        shows("screen: HelpScreen")
    }

    @Test
    fun `about opens the privacy statement and the libraries, and up returns`() {
        northwind()
        drawer("Version 1.29.2")
        shows("screen: AboutScreen", "\"Version 1.29.2\"")
        run("tapText Privacy statement")
        assertEquals("https://timetracker.example/privacy", opened().dataString)
        run("tapText Libraries")
        shows("screen: LibrariesScreen", "\"Kotlin\"", "\"Retrofit\"")
        // Up goes back one screen at a time: from the libraries to About, then to the timesheet.
        run("tapNavigation")
        shows("screen: AboutScreen")
        run("tapNavigation")
        shows("screen: TimesheetScreen")
    }
}
