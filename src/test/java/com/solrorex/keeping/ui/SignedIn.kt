package com.solrorex.keeping.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Container
import com.nhaarman.triad.Presenter
import com.nhaarman.triad.SampleActivity
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.OrganisationInteractors
import com.solrorex.keeping.Password
import com.solrorex.keeping.R
import com.solrorex.keeping.api.ApiFactory
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.authentication.AuthenticationFacadeImpl
import com.solrorex.keeping.authentication.LoginResult
import com.solrorex.keeping.authentication.storage.SharedPreferencesAuthTokenRepository
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationsListInteractorImpl
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import net.elrarix.Result
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue

/**
 * A person signed in against the backend stand-in, with what the app builds for the token and for an
 * organisation (as its components build them), an activity showing screens through Triad, and a
 * navigator that records what it is asked to open.
 */
class SignedIn(email: String, password: String, oneTimePassword: String? = null) {
    val server = BackendServer()
    val context: Application = RuntimeEnvironment.getApplication()
    val api = ApiFactory.create(WebConfig(server.start(), 1, "secret"), context)
    val tokens = SharedPreferencesAuthTokenRepository(context)
    val authenticator = AuthenticationFacadeImpl(api.authentication(), tokens)
    val authToken = when (oneTimePassword) {
        null -> authenticator.login(EmailAddress.parse(email)!!, Password(password))
        else -> authenticator.loginWithOneTimePassword(EmailAddress.parse(email)!!, Password(password), OneTimePassword(oneTimePassword))
    }.blockingFirst().let { (it as LoginResult.Success).authToken }
    val services = api.createServices(authToken)
    val userAccounts = services.preferences()
    val organisations = OrganisationsListInteractorImpl(userAccounts)
    val selectOrganisation = OrganisationInteractors(context, organisations).getOrganisationsInteractor()

    fun organisation(name: String) =
        (organisations.observeOrganisations().blockingFirst() as Result.Success).value.first { it.name == name }

    fun organisationInteractor(organisation: Organisation) = CurrentOrganisationProvider(organisation.id, organisation, organisations)

    /** Each navigator call: the method's name, then its arguments. */
    val navigations = LinkedBlockingQueue<List<Any?>>()
    val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
        navigations.add(listOf(method.name) + args.orEmpty())
        null
    } as Navigator

    val activity: SampleActivity = Robolectric.buildActivity(SampleActivity::class.java).setup().get()

    /** Shows [layout] as a screen: its container views get [presenters] by id, the others one that does nothing. */
    fun show(layout: Int, vararg presenters: Pair<Int, Presenter<*>>): View {
        activity.navigator.goTo(object : KeepingScreen<String>() {
            override val layoutId = layout
            override val background = ColorBackground(R.color.white)
            override fun String.createPresenter(id: Int) = presenters.toMap()[id] ?: BasePresenter<Container>()
        })
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }

    /** Runs the main looper, where results are shown, until [done] gives a value other than null or false. */
    fun <T> awaitMain(done: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun nextNavigation() = awaitMain { navigations.poll() }

    /** Installs an app whose activity takes the intents [filter] matches, so they can be started. */
    fun installHandler(filter: IntentFilter) {
        val handler = ComponentName("com.example.handler", "Handler")
        shadowOf(context.packageManager).addActivityIfNotPresent(handler)
        shadowOf(context.packageManager).addIntentFilterForActivity(handler, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    fun nextStartedIntent(): Intent = awaitMain { shadowOf(activity).nextStartedActivity }

    fun shutdown() = server.shutdown()
}
