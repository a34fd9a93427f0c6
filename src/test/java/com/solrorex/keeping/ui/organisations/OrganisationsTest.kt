/*
 * Robolectric tests of the organisation list and the no-data screen for a signed-in SignedIn
 * session, which shows a layout with a presenter bound to one view id and keeps each navigator
 * call for nextNavigation to return. The first test waits until the list has bound both
 * organisations, taps the second row, then checks both the navigation and the stored selection.
 * The second test takes the user's membership out of organisation 10 on the server while that
 * organisation is the preferred one. It checks that loading settles on no organisation and
 * navigates nowhere, then puts the membership back and expects the retry button to open it.
 */
package com.solrorex.keeping.ui.organisations

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nhaarman.triad.SampleApplication
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.organisation.PreferredOrganisation
import com.solrorex.keeping.organisation.SharedPreferencesPreferredOrganisationRepository
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ui.SignedIn
import com.solrorex.keeping.ui.nodata.NoDataPresenter
import com.solrorex.keeping.ui.organisations.list.OrganisationListPresenter
import net.elrarix.HttpError
import net.elrarix.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApplication::class)
class OrganisationsTest {

    /**
     * JUnit builds a new test instance for each test, so each test signs in afresh and tearDown
     * shuts that session down.
     */
    private val anna = SignedIn("anna@example.com", "anna-pass-1")

    @After
    fun tearDown() = anna.shutdown()

    @Test
    fun `the list shows the organisations, a tap selects one and opens its timesheet`() {
        val screen = anna.show(LayoutIds.screen_organisations,
            ViewIds.organisationListView to OrganisationListPresenter(anna.authToken, anna.organisations, anna.selectOrganisation, anna.navigator))
        val list = screen.findViewById<RecyclerView>(ViewIds.organisationListView)

        // takeIf gives null until exactly two rows are bound, so the wait keeps going while the
        // list is still filling.
        val names = anna.awaitMain { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.organisationTV).text.toString() }.takeIf { it.size == 2 } }
        assertEquals(listOf("Northwind Studio", "Harbour Bakery"), names)
        // Child 1 is the second row, which the assertion above has just shown to be the second
        // organisation.
        list.getChildAt(1).findViewById<android.view.View>(ViewIds.cardView).performClick()

        val harbour = anna.organisation("Harbour Bakery")
        // The expected value is the navigator method's name followed by its arguments: token, then
        // the tapped organisation.
        assertEquals(listOf("openWorkspaceScreen", anna.authToken, harbour), anna.nextNavigation())
        // The cast fails the test unless the selection result is a Success holding the tapped
        // organisation.
        assertEquals(harbour, anna.awaitMain { (anna.selectOrganisation.observeOrganisationResult().blockingFirst() as Result.Success).value })
    }

    @Test
    fun `no data - retry loads the account again and opens the organisation once it is there`() {
        // Organisation 10 with user 100 is saved as preferred, so after the retry there is an
        // organisation to reopen.
        SharedPreferencesPreferredOrganisationRepository(anna.context).setPreferredOrganisation(PreferredOrganisation(10, 100))
        val northwind = anna.server.backend.orgs.first { it.id == 10 }
        // The user's membership is taken out of the organisation's users and kept, so that loading
        // the account does not find the preferred organisation.
        val membership = northwind.users.removeAt(0)
        val screen = anna.show(LayoutIds.screen_nodata, ViewIds.noDataView to NoDataPresenter(anna.authToken,
            HttpError.NetworkError(IOException("offline")), anna.selectOrganisation, anna.userAccounts, anna.navigator))
        assertEquals("Loading failed. Check your internet connection.", screen.findViewById<TextView>(ViewIds.messageTV).text.toString())
        // Loading without the membership settles on a successful empty selection, and the check
        // below confirms nothing navigated.
        anna.awaitMain { anna.selectOrganisation.observeOrganisationResult().blockingFirst() == Result.success(null) }
        assertTrue(anna.navigations.isEmpty())

        // The membership goes back at its old index, so the retry sees the server as first seeded.
        northwind.users.add(0, membership)
        screen.findViewById<Button>(ViewIds.retryButton).performClick()

        val opened = anna.nextNavigation()
        assertEquals(listOf("openWorkspaceScreen", anna.authToken, anna.organisation("Northwind Studio")), opened)
    }
}
