/*
 * Drives the app from a cold start through email entry, the magic-link screen, password and
 * one-time password sign-in and the organisation list. It runs against the local backend server
 * that FromTheStart starts before each test. Every step is a device command followed by a check of
 * the rendered screen text, so each check sees the state the preceding commands left.
 */
package com.solrorex.keeping

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Signing in from the app's start: MainActivity, its screens and the real application against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(application = KeepingApplication::class)
class AppStartTest : FromTheStart() {

    /**
     * Types the address and taps Continue; the button only becomes tappable for a well-formed
     * address, as the first test shows.
     */
    private fun enter(email: String) {
        device.command("type emailET $email")
        device.command("tap continueButton")
    }

    @Test
    fun `a fresh start asks for the email address and refuses an empty, a malformed and an unknown one`() {
        shows("screen: EmailScreen", "continueButton MaterialButton \"Continue\" [disabled]")
        // An address without a top-level part still leaves Continue disabled.
        device.command("type emailET anna@example")
        shows("continueButton MaterialButton \"Continue\" [disabled]")
        // A well-formed address the server does not know keeps the email screen and shows the
        // error.
        enter("nobody@example.com")
        shows("screen: EmailScreen", "No account uses this email address.")
        enter("anna@example.com")
        // A known address leads to the magic-link screen first; the password screen is one more
        // tap away and shows the entered address.
        shows("screen: MagicLinkScreen")
        device.command("tap passwordButton")
        shows("screen: PasswordScreen", "anna@example.com")
    }

    @Test
    fun `a wrong password is refused, the right one lists the organisations, and a second start shows the chosen timesheet`() {
        signIn("anna@example.com", "wrong")
        shows("screen: PasswordScreen", "Incorrect password.")
        device.command("type passwordET anna-pass-1")
        device.command("tap loginButton")
        shows("screen: OrganisationsScreen", "Northwind Studio", "Harbour Bakery")
        device.command("tapText Northwind Studio")
        shows("screen: TimesheetScreen", "\"Website\"", "\"Homepage layout\"", "\"8:30\"", "\"10:00\"", "\"10:15\"")
        // The chosen organisation survives a restart, so the second start goes straight to its
        // timesheet.
        device.restart()
        shows("screen: TimesheetScreen", "\"Northwind Studio\"", "\"Homepage layout\"")
    }

    @Test
    fun `a one-time password is asked for when the account needs it, and a wrong one is refused`() {
        signIn("bram@example.com", "bram-pass-2")
        shows("screen: OneTimePasswordScreen")
        device.command("type oneTimePasswordET 111111")
        device.command("tap loginButton")
        shows("screen: OneTimePasswordScreen")
        device.command("type oneTimePasswordET 246810")
        device.command("tap loginButton")
        shows("screen: TimesheetScreen", "\"Northwind Studio\"")
    }

    @Test
    fun `a requested magic link shows the sent screen, and opening it signs in`() {
        enter("anna@example.com")
        // The link only appears on standard output, so the tap runs inside printed and the regex
        // below pulls the link out of that text; if no link was printed, the !! fails the test.
        val printed = printed("tap sendButton")
        shows("screen: MagicLinkSentScreen")
        val link = Regex("magic link for anna@example.com: (\\S+)").find(printed)!!.groupValues[1]
        device.open(link)
        assertEquals("MainActivity", device.activity.javaClass.simpleName)
        shows("screen: TimesheetScreen", "\"Northwind Studio\"")
    }
}
