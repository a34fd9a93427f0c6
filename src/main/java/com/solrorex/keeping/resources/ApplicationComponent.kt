/*
 * Acts as the app-wide object graph: lazily built singletons (web config, API factory,
 * authentication, connectivity, settings) sit at the top, and everything tied to a signed-in user
 * comes from ModuleCache by AuthToken. Screen factories either build a component from the app-wide
 * pieces or delegate to the token's AuthenticatedModule. Lazy initialisation fixes the build order
 * on first use: webConfig feeds apiFactory, which feeds authModule, which yields the authenticator
 * and token provider, and those in turn feed moduleCache.
 */
package com.solrorex.keeping.resources

import android.content.Context
import com.nhaarman.triad.Triad
import com.solrorex.keeping.AuthModule
import com.solrorex.keeping.AuthenticatedModule
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.ModuleCache
import com.solrorex.keeping.Password
import com.solrorex.keeping.R
import com.solrorex.keeping.api.ApiFactory
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.appnotifications.AppNotificationsComponent
import com.solrorex.keeping.appnotifications.NotificationIntentFactory
import com.solrorex.keeping.appsettings.AppSettingsStore
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.checkemail.DefaultCheckEmailUseCase
import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.pushnotifications.PushNotificationsComponent
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.about.AboutComponent
import com.solrorex.keeping.ui.about.libraries.LibrariesComponent
import com.solrorex.keeping.ui.appsettings.AppSettingsComponent
import com.solrorex.keeping.ui.authentication.checkemail.EmailComponent
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordCheckerImpl
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordComponent
import com.solrorex.keeping.ui.authentication.password.DefaultPasswordChecker
import com.solrorex.keeping.ui.authentication.password.PasswordScreenDependencies
import com.solrorex.keeping.ui.help.HelpDependencies
import com.solrorex.keeping.ui.help.SupportMailFactory
import com.solrorex.keeping.ui.magiclink.handlemagiclink.HandleMagicLinkComponent
import com.solrorex.keeping.ui.magiclink.magiclink.MagicLinkComponent
import com.solrorex.keeping.ui.magiclink.magiclinksent.MagicLinkSentComponent
import com.solrorex.keeping.useraccount.LoginInteractor
import org.joda.time.LocalDate

/**
 * The root of the app's objects, created once by the application. It builds the web
 * configuration, the API factory, authentication and the per-token modules, and hands each screen
 * its dependencies.
 */
class ApplicationComponent(
    private val context: Context,
    private val appNavigator: Navigator,
    private val triad: Triad
) : ScreenComponent {

    /**
     * The server's base URL is a setting: the value stored under [KEY_BASE_URL] in the
     * [WEB_CONFIG] preferences, or the default from the resources.
     */
    private val webConfig by lazy {
        // Read once, when webConfig is first used, so a base URL saved afterwards is not picked up
        // by this instance. When nothing is stored, getString returns null and the resource
        // default is used.
        val baseUrl = context.getSharedPreferences(WEB_CONFIG, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, null) ?: context.getString(R.string.api_base_url)
        // Client id and secret always come from resources, so only the base URL can be overridden
        // through preferences.
        WebConfig(baseUrl, context.resources.getInteger(R.integer.api_client_id), context.getString(R.string.api_client_secret))
    }

    /**
     * Authentication, server time and the email check used below all come from this one factory.
     */
    private val apiFactory by lazy { ApiFactory.create(webConfig, context) }

    private val authModule by lazy { AuthModule(context, apiFactory.authentication()) }

    /**
     * Created once from the shared authModule, so every screen factory below that needs an
     * authenticator receives this same instance.
     */
    private val authenticator by lazy { authModule.createAuthenticator() }

    /**
     * This same instance is returned by authenticationSession and handed to both the push and the
     * app-notification components.
     */
    private val authTokenProvider by lazy { authModule.createAuthTokenHandler() }

    /**
     * Used here only as an argument to ModuleCache.
     */
    private val connectivityProvider by lazy { ConnectivityProvider.create(context) }

    /** One store for the whole app, so the notifications see what the settings screen saves. */
    private val appSettingsStore by lazy { AppSettingsStore.create(context) }

    /**
     * Receives apiFactory.serverTime(), the call that createAppNotificationsComponent also uses,
     * so both get their server time from the factory.
     */
    private val moduleCache by lazy {
        ModuleCache(context, apiFactory, authenticator, apiFactory.serverTime(), connectivityProvider, appNavigator, triad)
    }

    /**
     * Every token-scoped dependency goes through this lookup; whether a module is reused or
     * rebuilt for a token is decided by ModuleCache.
     */
    private fun module(authToken: AuthToken): AuthenticatedModule = moduleCache.getModule(authToken)

    /**
     * Passed on as a function from token to user account store, so the module for a token is
     * looked up when the function is called, not when this component is built.
     */
    private val userAccounts = { authToken: AuthToken -> module(authToken).userAccountProvider }

    /**
     * Same pattern for the organisation choice: selectOrganisation, and thus module, runs only
     * when a screen invokes it with a token.
     */
    private val selectOrganisationInteractors = { authToken: AuthToken -> selectOrganisation(authToken) }

    /** Push messages and device registration, for whichever account is signed in. */
    val pushNotificationsComponent by lazy {
        // Each factory argument looks up module(token) when called, so the component follows
        // whichever token it is handed instead of one captured now; dayTimesheetInteractor maps
        // its four arguments straight onto getTimeEntryForDate.
        PushNotificationsComponent(
            context,
            authTokenProvider = authTokenProvider,
            userAccountProvider = { module(it).userAccountProvider },
            deviceService = { module(it).pushNotificationsManager },
            organisationsListInteractor = { module(it).organisationsListInteractor },
            dayTimesheetInteractor = { authToken, organisationId, userId, date ->
                module(authToken).getTimeEntryForDate(organisationId, userId, date)
            }
        )
    }

    /** The ongoing-entry and alert notifications with their stop and resume actions. */
    fun createAppNotificationsComponent() = AppNotificationsComponent(
        context,
        authTokenProvider = authTokenProvider,
        pushNotificationsProvider = pushNotificationsComponent.pushNotificationsProvider,
        timesheetInteractor = { authToken, organisationId, userId -> module(authToken).getTimeEntries(organisationId, userId) },
        preferredOrganisationInteractor = { module(it).organisationsStatus },
        appSettingsInteractor = appSettingsStore,
        serverTimeProvider = apiFactory.serverTime(),
        notificationIntentProvider = object : NotificationIntentFactory {
            // Each notification's PendingIntent for a date comes from the app navigator's
            // timesheet intent; this anonymous factory is rebuilt with every component, since
            // createAppNotificationsComponent makes a new one per call.
            override fun createPendingIntent(date: LocalDate) = appNavigator.createTimesheetPendingIntent(date)
        }
    )

    /**
     * The subcomponent is the app navigator itself, read through a getter on each access.
     */
    override val subcomponent: Navigator
        get() = appNavigator

    override fun authenticationSession(): AuthTokenProvider = authTokenProvider

    /** The token's organisation choice: the preferred organisation, or the only one. */
    fun selectOrganisation(authToken: AuthToken): OrganisationUpdater = module(authToken).selectOrganisationInteractor

    /**
     * Exposes the cached module directly, through the same lookup every token-scoped screen
     * factory uses.
     */
    fun createAuthenticatedComponent(authToken: AuthToken): AuthenticatedModule = module(authToken)

    /**
     * The session store for a token is its organisation-selection interactor; both names lead to
     * module(token).selectOrganisationInteractor.
     */
    override fun sessionStore(authToken: AuthToken) = selectOrganisation(authToken)

    /**
     * The email check needs no token: it uses the checkEmail API from the shared factory and
     * builds a new use case on each call.
     */
    override fun checkEmailScreen() = EmailComponent(DefaultCheckEmailUseCase(apiFactory.checkEmail()), appNavigator, triad)

    /**
     * The checker gets the email, the shared authenticator and userAccounts; the screen gets
     * selectOrganisationInteractors as a token-to-updater function.
     */
    override fun passwordScreen(emailAddress: EmailAddress) = PasswordScreenDependencies(
        appNavigator, triad, selectOrganisationInteractors,
        DefaultPasswordChecker(emailAddress, authenticator, userAccounts)
    )

    /**
     * Built like the password screen, except that the checker also receives the password already
     * entered for the email.
     */
    override fun oneTimePasswordScreen(emailAddress: EmailAddress, password: Password) = OneTimePasswordComponent(
        OneTimePasswordCheckerImpl(emailAddress, password, authenticator, userAccounts),
        appNavigator, selectOrganisationInteractors
    )

    /**
     * Needs only the authenticator and the navigator, no token.
     */
    override fun magicLinkScreen() = MagicLinkComponent(authenticator, appNavigator)

    override fun magicLinkSentScreen() = MagicLinkSentComponent(triad)

    /**
     * Logs in through a LoginInteractor over the shared authenticator and userAccounts, and is
     * given selectOrganisationInteractors for the token that results.
     */
    override fun magicLinkHandler() = HandleMagicLinkComponent(
        LoginInteractor(authenticator, userAccounts), appNavigator, triad, selectOrganisationInteractors
    )

    /**
     * Uses the app-wide appSettingsStore, the same instance that createAppNotificationsComponent
     * passes on.
     */
    override fun appSettingsScreen() = AppSettingsComponent(appSettingsStore, triad)

    override fun aboutScreen() = AboutComponent(appNavigator, triad)

    override fun librariesScreen() = LibrariesComponent(context, triad)

    /**
     * From here on, each screen factory that takes a token delegates to that token's module,
     * passing the organisation and any extra arguments through unchanged.
     */
    override fun organisationsScreen(authToken: AuthToken) = module(authToken).createOrganisationsPresenter()

    override fun noDataScreen(authToken: AuthToken) = module(authToken).createNoDataPresenter()

    override fun selectClientScreen(authToken: AuthToken, organisation: Organisation) =
        module(authToken).createSelectClientPresenter(organisation)

    override fun createClientScreen(authToken: AuthToken, organisation: Organisation, name: String) =
        module(authToken).createCreateClientPresenter(organisation, name)

    override fun selectProjectScreen(authToken: AuthToken, organisation: Organisation) =
        module(authToken).createSelectProjectPresenter(organisation)

    override fun createProjectScreen(authToken: AuthToken, organisation: Organisation, name: String) =
        module(authToken).createCreateProjectPresenter(organisation, name)

    /**
     * A null project is handed to the module as is.
     */
    override fun selectTaskScreen(authToken: AuthToken, organisation: Organisation, project: Project?) =
        module(authToken).createSelectTaskPresenter(organisation, project)

    override fun createTaskScreen(authToken: AuthToken, organisation: Organisation, name: String) =
        module(authToken).createCreateTaskPresenter(organisation, name)

    override fun timesheetOverview(authToken: AuthToken, organisation: Organisation, date: LocalDate?) =
        module(authToken).createTimesheetPresenter(organisation, date)

    /**
     * Simply calls timesheetOverview, so both return the same presenter; a null date is passed on
     * unchanged.
     */
    override fun timesheetScreen(authToken: AuthToken, organisation: Organisation, date: LocalDate?) =
        timesheetOverview(authToken, organisation, date)

    override fun reportsScreen(authToken: AuthToken, organisation: Organisation, ids: List<Int>) =
        module(authToken).createReportsPresenter(organisation, ids)

    /** Without a signed-in user there is no organisation and no remote configuration to mail. */
    override fun helpScreen(authToken: AuthToken?, organisation: Organisation?) =
        authToken?.let { module(it).createHelpPresenter(organisation) }
            ?: HelpDependencies(SupportMailFactory(context, null, emptyMap()), triad)

    /**
     * Each of the following four pairs takes a nullable entry in its first factory and a required
     * one in the second, and the two call different module methods; a null entry is handed to the
     * module as is.
     */
    fun createEditTimesEntryProviders(authToken: AuthToken, organisation: Organisation, date: LocalDate, entry: RunningTimeEntry?) =
        module(authToken).createEditTimesEntryPresenter(organisation, date, entry)

    /**
     * Requires a RunningTimeEntry and calls createEditTimesPresenter, not the
     * createEditTimesEntryPresenter used above.
     */
    fun createEditTimesEntryState(authToken: AuthToken, organisation: Organisation, date: LocalDate, entry: RunningTimeEntry) =
        module(authToken).createEditTimesPresenter(organisation, date, entry)

    fun createEditHoursEntryComponent(authToken: AuthToken, organisation: Organisation, date: LocalDate, entry: HoursEntry?) =
        module(authToken).createEditHoursEntryPresenter(organisation, date, entry)

    fun createLockedEditHoursEntryComponent(authToken: AuthToken, organisation: Organisation, date: LocalDate, entry: HoursEntry) =
        module(authToken).createEditHoursPresenter(organisation, date, entry)

    /**
     * The times-break factories take a RunningEntry, while the hours-break ones below take a
     * StoppedEntry.
     */
    fun createTimesBreakComponent(authToken: AuthToken, organisation: Organisation, date: LocalDate, entry: RunningEntry?) =
        module(authToken).createEditBreaksEntryPresenter(organisation, date, entry)

    fun createLockedTimesBreakComponent(authToken: AuthToken, organisation: Organisation, date: LocalDate, entry: RunningEntry) =
        module(authToken).createEditBreaksPresenter(organisation, date, entry)

    /**
     * Same shape for breaks on a StoppedEntry, handled by the module's EditBreaksOther presenters.
     */
    fun createHoursBreakComponent(authToken: AuthToken, organisation: Organisation, date: LocalDate, entry: StoppedEntry?) =
        module(authToken).createEditBreaksOtherEntryPresenter(organisation, date, entry)

    fun createLockedHoursBreakComponent(authToken: AuthToken, organisation: Organisation, date: LocalDate, entry: StoppedEntry) =
        module(authToken).createEditBreaksOtherPresenter(organisation, date, entry)

    /**
     * Public constants, so code outside this class can address the same preferences file and key
     * that webConfig reads.
     */
    companion object {
        const val WEB_CONFIG = "web_config"
        const val KEY_BASE_URL = "base_url"
    }
}
