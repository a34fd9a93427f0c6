/*
 * Drives DrawerPresenter directly, with a recording DrawerContract in place of the drawer view,
 * for a user signed in against the BackendServer that SignedIn starts. JUnit makes a new instance
 * per test method, so each test signs in afresh, and tearDown shuts that server down. The tests
 * check the report flag per organisation, that a logout tap clears the stored token, and that a
 * visit-web tap starts a VIEW intent carrying a web-auth code.
 */
package com.solrorex.keeping.ui.drawer

import android.content.Intent
import android.content.IntentFilter
import arrow.core.None
import com.nhaarman.triad.SampleApplication
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.ui.SignedIn
import com.solrorex.keeping.web.WebAuthCodeRepository
import com.solrorex.keeping.web.WebAuthUrlBuilder
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApplication::class)
class DrawerTest {

    private val anna = SignedIn("anna@example.com", "anna-pass-1")

    /** The drawer's side as the presenter sees it: the rows tapped, and whether organisation reports are offered. */
    private class Drawer : DrawerContract {
        // A PublishSubject drops items sent before the presenter subscribes, so the tests wait for
        // the report flag before tapping.
        val taps = PublishSubject.create<DrawerItem>()
        // Stays null until the presenter reports, which awaitMain reads as not done yet.
        var organisationReportsOffered: Boolean? = null
        override fun drawerItemClicks() = taps
        override fun setCanViewOrganisationReport(canView: Boolean) { organisationReportsOffered = canView }
        override fun toggleDrawer() {}
        override fun closeDrawer() {}
        override fun showNetworkError() {}
        override fun showUnknownError() {}
        override fun showBrowserError() {}
        override fun setVersionName(version: String) {}
    }

    /**
     * acquire attaches the drawer to a new presenter; only the drawer is returned, and the tests
     * read its recorded state.
     */
    private fun drawerFor(organisation: Organisation) = Drawer().also {
        DrawerPresenter(anna.authToken, organisation, anna.authenticator, anna.organisationInteractor(organisation),
            WebAuthUrlBuilder(WebAuthCodeRepository(anna.services.web())), anna.activity.navigator, anna.navigator).acquire(it)
    }

    @After
    fun tearDown() = anna.shutdown()

    @Test
    fun `organisation reports are offered to an administrator and not to a team member`() {
        val administrator = drawerFor(anna.organisation("Northwind Studio"))
        val teamMember = drawerFor(anna.organisation("Harbour Bakery"))

        // Gives null, and so keeps waiting, until both drawers have reported; with only the first
        // reported, the list is [true] of size one.
        assertEquals(listOf(true, false), anna.awaitMain {
            listOfNotNull(administrator.organisationReportsOffered, teamMember.organisationReportsOffered).takeIf { it.size == 2 }
        })
    }

    @Test
    fun `logout removes the token, which the app answers with the email screen`() {
        val tokens = anna.tokens.observeAuthToken().test()
        val drawer = drawerFor(anna.organisation("Northwind Studio"))
        anna.awaitMain { drawer.organisationReportsOffered }

        drawer.taps.onNext(DrawerItem.Logout)

        // awaitCount(2) waits for two emissions from the token store; the second, following the
        // logout tap, has to be None.
        tokens.awaitCount(2).assertValueAt(1, None)
    }

    @Test
    fun `visit web opens the organisation's site signed in with a web-auth code`() {
        anna.installHandler(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        val drawer = drawerFor(anna.organisation("Northwind Studio"))
        anna.awaitMain { drawer.organisationReportsOffered }

        drawer.taps.onNext(DrawerItem.VisitWeb)

        val opened = anna.nextStartedIntent()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The data string is the failure message, so a failed match shows the address actually
        // opened.
        assertTrue(opened.dataString!!, opened.dataString!!.matches(Regex("""https://northwind\.example\.com\?web_auth_code=\w+&web_auth_id=\d+""")))
    }
}
