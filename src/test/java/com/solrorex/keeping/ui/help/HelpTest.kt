/*
 * Shows the help layout through SignedIn.show, with a HelpPresenter bound to the help view and a
 * SupportMailFactory built from the organisation and the remote config values. One test taps the
 * support-mail view and reads the SEND intent it starts. The other taps the link in the
 * description text and then the second link, reading each VIEW intent.
 */
package com.solrorex.keeping.ui.help

import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.nhaarman.triad.SampleApplication
import com.solrorex.keeping.RemoteConfigFeatures
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ui.SignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApplication::class)
class HelpTest {

    private val anna = SignedIn("anna@example.com", "anna-pass-1")

    /**
     * Every container other than the help view gets the do-nothing presenter that show supplies.
     */
    private fun showHelp(): View {
        val northwind = anna.organisation("Northwind Studio")
        val mail = SupportMailFactory(anna.context, anna.organisationInteractor(northwind), RemoteConfigFeatures(anna.userAccounts).getRemoteConfigValues())
        return anna.show(LayoutIds.screen_help, ViewIds.helpView to HelpPresenter(mail, anna.activity.navigator))
    }

    @After
    fun tearDown() = anna.shutdown()

    @Test
    fun `the support mail carries the app version and the organisation's settings`() {
        // The filter's data type has to match the one the mail intent carries for the intent to
        // resolve to the installed handler.
        anna.installHandler(IntentFilter(Intent.ACTION_SEND).apply { addDataType("plain/text") })

        showHelp().findViewById<View>(ViewIds.supportMailTV).performClick()

        val mail = anna.nextStartedIntent()
        // single() also fails if more than one recipient is set.
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Support request (app version 1.29.2)", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Each expected line only has to appear somewhere in the body; the whole body is the
        // failure message.
        listOf("App version: 1.29.2 (344350525)", "Timesheet type: Day with times", "Settings: (hasProjects=true, hasTasks=true)", "tester=false")
            .forEach { assertTrue(body, it in body) }
    }

    @Test
    fun `the support page and Twitter open their links`() {
        // Both schemes, because the first link opens an https address and the second an http one.
        anna.installHandler(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addDataScheme("http") })
        val screen = showHelp()
        val description = screen.findViewById<TextView>(ViewIds.descriptionTV)

        (description.text as Spanned).getSpans(0, description.length(), ClickableSpan::class.java).first().onClick(description)
        assertEquals("https://helpdesk.example/support", anna.nextStartedIntent().dataString)

        Thread.sleep(1200) // the help view passes one tap a second
        screen.findViewById<View>(ViewIds.twitterTV).performClick()
        assertEquals("http://twitter.com/HelpdeskAccount", anna.nextStartedIntent().dataString)
    }
}
