/*
 * Tests the project picker of organisation 10 for an administrator and for a team member. picker
 * builds a ProjectSearchInteractor over that organisation's projects and user, shows
 * screen_selectproject with a SelectProjectPresenter whose listener ignores every callback, and
 * records the session. Names are then read from the ProjectsListView in display order, and the
 * create-project button's visibility tells the two roles apart. tearDown shuts down every session
 * the test opened.
 */
package com.solrorex.keeping.ui.selectproject

import android.view.View
import android.widget.EditText
import com.nhaarman.triad.SampleApplication
import com.solrorex.keeping.R
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectSearchInteractor
import com.solrorex.keeping.projects.ProjectsProviderImpl
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ui.SignedIn
import com.solrorex.keeping.user.OrganisationUserInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApplication::class)
class SelectProjectTest {

    /**
     * Collects each session picker was given, so tearDown can shut down all of them even when a
     * test opens several.
     */
    private val sessions = mutableListOf<SignedIn>()

    /** The project picker of Northwind Studio for [session]'s user, as its screen shows it. */
    private fun picker(session: SignedIn): View {
        sessions += session
        val interactor = session.organisationInteractor(session.organisation("Northwind Studio"))
        // The search works on ProjectsProviderImpl for the same organisation id and user
        // interactor the presenter gets.
        val projects = ProjectSearchInteractor(ProjectsProviderImpl.create(session.organisation("Northwind Studio").id, OrganisationUserInteractor(interactor), session.services.projects()))
        return session.show(LayoutIds.screen_selectproject, ViewIds.selectProjectView to SelectProjectPresenter(interactor, projects, object : SelectProjectPresenter.Listener {
            override fun onCancelled() {}
            override fun onProjectSelected(project: Project) {}
            override fun onCreateProjectClicked(name: String) {}
        }))
    }

    private fun SignedIn.shownProjects(screen: View) =
        awaitMain { screen.findViewById<ProjectsListView>(R.id.projectsListView).projects.map { it.name }.takeIf { it.isNotEmpty() } }

    @After
    fun tearDown() = sessions.forEach { it.shutdown() }

    @Test
    fun `an administrator picks from the organisation's projects, narrowed by the typed text`() {
        val anna = SignedIn("anna@example.com", "anna-pass-1")
        val screen = picker(anna)

        // The account's list may show first; the server's, with the archived project, follows it
        assertEquals(listOf("Mobile app", "Internal", "Website", "Archived project"), anna.awaitMain { anna.shownProjects(screen).takeIf { "Archived project" in it } })
        // The administrator may create projects, so the button is visible.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.createProjectButton).visibility)

        // Typing "web" leaves only "Website", so the matching here ignores letter case.
        screen.findViewById<EditText>(R.id.searchET).setText("web")
        assertEquals(listOf("Website"), anna.awaitMain { anna.shownProjects(screen).takeIf { it.size == 1 } })
    }

    @Test
    fun `a team member picks from the projects they are on`() {
        // The second user of the seeded data signs in with its own credentials.
        val bram = SignedIn("bram@example.com", "bram-pass-2", "246810")
        val screen = picker(bram)

        // Only the projects the member is on appear, without the archived one and without "Mobile
        // app".
        assertEquals(listOf("Internal", "Website"), bram.shownProjects(screen))
        // A team member gets no create-project button at all.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.createProjectButton).visibility)
    }
}
