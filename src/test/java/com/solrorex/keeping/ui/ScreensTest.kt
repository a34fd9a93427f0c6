/*
 * Checks, under Robolectric, that four screens hand each of their container views the presenter
 * whose container is that very view. ScreensApplication makes the application component a dynamic
 * proxy of ScreenComponent, so each component method a screen calls is answered by the builder
 * registered under its name in members. The test fills members first and builds an activity. It
 * then shows each screen through Triad, runs the main looper, and walks the shown view tree for
 * containers that have ids.
 */
package com.solrorex.keeping.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Container
import com.nhaarman.triad.SampleActivity
import com.nhaarman.triad.TriadApplication
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.appsettings.AppSettingsStore
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.about.AboutComponent
import com.solrorex.keeping.ui.about.AboutScreen
import com.solrorex.keeping.ui.about.libraries.LibrariesComponent
import com.solrorex.keeping.ui.about.libraries.LibrariesScreen
import com.solrorex.keeping.ui.appsettings.AppSettingsComponent
import com.solrorex.keeping.ui.appsettings.AppSettingsScreen
import com.solrorex.keeping.ui.magiclink.magiclinksent.MagicLinkSentComponent
import com.solrorex.keeping.ui.magiclink.magiclinksent.MagicLinkSentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Hands the screens a component that answers the members named in [members] with what they build. */
class ScreensApplication : TriadApplication<ScreenComponent>() {
    /**
     * Keyed by ScreenComponent method name; a name missing here makes getValue throw
     * NoSuchElementException when a screen calls that method.
     */
    val members = HashMap<String, () -> Any>()

    /**
     * Every call on the proxy runs its builder again, so a method called twice gets two separate
     * objects; arguments passed to the method are ignored.
     */
    override fun createApplicationComponent() =
        Proxy.newProxyInstance(ScreenComponent::class.java.classLoader, arrayOf(ScreenComponent::class.java)) { _, method, _ ->
            members.getValue(method.name)()
        } as ScreenComponent
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensApplication::class)
class ScreensTest {

    private val app = RuntimeEnvironment.getApplication() as ScreensApplication
    /**
     * Every Navigator call does nothing and returns null.
     */
    private val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, _, _ -> null } as Navigator

    /** The container views that take their presenter from the screen, by id (list rows get theirs from an adapter). */
    private fun View.containers(): List<View> =
        (if (this is Container && id != View.NO_ID) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).containers() } } ?: emptyList())

    @Test
    fun `the about, libraries, settings and link-sent screens give each of their container views its presenter by id`() {
        // The keys match the component method names the screens call; each builder reads app.triad
        // when it runs, not when it is registered.
        app.members["aboutScreen"] = { AboutComponent(navigator, app.triad) }
        app.members["librariesScreen"] = { LibrariesComponent(app, app.triad) }
        app.members["appSettingsScreen"] = { AppSettingsComponent(AppSettingsStore.create(app), app.triad) }
        app.members["magicLinkSentScreen"] = { MagicLinkSentComponent(app.triad) }
        val activity = Robolectric.buildActivity(SampleActivity::class.java).setup().get()

        // Each screen with its number of container views: its toolbar and content, or its content alone.
        val screens = listOf(AboutScreen() to 2, LibrariesScreen() to 2, AppSettingsScreen() to 2, MagicLinkSentScreen(EmailAddress.parse("anna@example.com")!!) to 1)
        for ((screen, count) in screens) {
            app.triad.goTo(screen)
            // Runs the work goTo queued on the main looper before the view tree is read.
            shadowOf(Looper.getMainLooper()).idle()

            val containers = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).containers()
            assertEquals(screen.javaClass.simpleName, count, containers.size)
            // Both the id lookup and the identity check have to pass: a presenter attached to
            // another view, or to none, fails assertSame.
            containers.forEach { assertSame(it, (screen.getPresenter(it.id) as BasePresenter<*>).container) }
        }
    }
}
