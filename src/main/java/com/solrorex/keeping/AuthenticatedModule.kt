/*
 * Builds the object graph for one signed-in session: every service comes from the auth token
 * passed in, and screen dependencies are handed out through factory methods. Shared pieces such as
 * the authenticated services, the user account provider, the organisation interactors and remote
 * config are lazy properties. Each is built once per module on first access and then reused.
 * Screens tied to one organisation are not built here: each factory method gets a per-organisation
 * module from the lazily built ProjectModuleProvider and asks that module for the screen.
 */
package com.solrorex.keeping

import android.content.Context
import com.solrorex.keeping.api.ApiFactory
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationsListInteractorImpl
import com.solrorex.keeping.organisation.PreferredOrganisationProvider2
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.createproject.CreateProjectDependencies
import com.solrorex.keeping.ui.help.HelpDependencies
import com.solrorex.keeping.ui.help.SupportMailFactory
import com.solrorex.keeping.ui.nodata.NoDataComponent
import com.solrorex.keeping.ui.organisations.OrganisationsDependencies
import com.solrorex.keeping.ui.reports.ReportsComponent
import com.solrorex.keeping.ui.selectclient.SelectClientDependencies
import com.solrorex.keeping.ui.selectproject.SelectProjectDependencies
import com.solrorex.keeping.ui.selecttask.SelectTaskDependencies
import com.nhaarman.triad.Triad
import org.joda.time.LocalDate

/**
 * Instances are created by ModuleCache, which keeps only the module for the most recently
 * requested token, so everything held here lives only while that token is current.
 */
class AuthenticatedModule(
    private val context: Context,
    private val authToken: AuthToken,
    private val serviceFactory: ApiFactory,
    private val authenticator: AuthenticationFacade,
    private val rawServerTimeProvider: ServerTimeSource,
    private val connectivityInteractor: ConnectivityProvider,
    private val appNavigator: Navigator,
    private val triad: Triad
) {

    /**
     * Depends on userAccountProvider, which is declared below; this works because a lazy value
     * resolves its dependencies only when it is first read.
     */
    val remoteConfig by lazy { RemoteConfigFeatures(userAccountProvider) }

    /**
     * The account provider is the preferences object of the authenticated services, so reading it
     * first forces authenticatedServiceFactory to be created from the token.
     */
    val userAccountProvider by lazy {
        (
            authenticatedServiceFactory.preferences()
        )
    }

    /**
     * Built from the list interactor; both selectOrganisationInteractor and organisationsStatus
     * are taken from this single instance.
     */
    private val organisationsFactory by lazy {
        OrganisationInteractors(
            context,
            organisationsListInteractor)
    }

    /**
     * All authenticated services are created once from this module's token, and every lazy here
     * that needs them goes through this instance.
     */
    private val authenticatedServiceFactory by lazy { serviceFactory.createServices(authToken) }

    val organisationsListInteractor by lazy {
        OrganisationsListInteractorImpl(userAccountProvider)
    }

    val selectOrganisationInteractor by lazy { organisationsFactory.getOrganisationsInteractor() }

    fun createNoDataPresenter() = NoDataComponent(
        authenticator,
        selectOrganisationInteractor,
        userAccountProvider,
        connectivityInteractor, appNavigator)

    /**
     * A getter rather than a lazy value, so it calls the factory again on every read.
     */
    val organisationsStatus: PreferredOrganisationProvider2
        get() = organisationsFactory.getSelectOrganisationInteractor()

    fun createCreateProjectPresenter(organisation: Organisation,
                                     initialName: String): CreateProjectDependencies {
        return createModuleFor(organisation).createProjectScreen(initialName)
    }

    fun createCreateClientPresenter(organisation: Organisation, initialName: String) =
        createModuleFor(organisation).createClientScreen(initialName)

    fun createCreateTaskPresenter(organisation: Organisation,
                                  initialName: String) = createModuleFor(organisation).createTaskScreen(initialName)

    fun createSelectClientPresenter(
        organisation: Organisation
    ): SelectClientDependencies {
        return createModuleFor(organisation).createSelectClientScreen()
    }

    fun createSelectTaskPresenter(organisation: Organisation,
                                  project: Project?): SelectTaskDependencies {
        return createModuleFor(organisation).createSelectTaskScreen(project)
    }

    fun createSelectProjectPresenter(organisation: Organisation
    ): SelectProjectDependencies {
        return createModuleFor(organisation).createSelectProjectScreen()
    }


    /**
     * The date may be null; it is passed on unchanged, and the per-organisation module decides
     * what a null date means.
     */
    fun createTimesheetPresenter(organisation: Organisation, date: LocalDate?) =
        createModuleFor(organisation).createTimesheetScreen(date)

    /**
     * Also a getter, so pushNotifications() is called on every read.
     */
    val pushNotificationsManager
        get() = authenticatedServiceFactory.pushNotifications()

    fun createHelpPresenter(organisation: Organisation?): HelpDependencies {
        // Help is reachable without a selected organisation; in that case the mail factory gets
        // null instead of organisation details, and the remote config values are read at the time
        // of this call.
        if (organisation == null) {
            val mailFactory = SupportMailFactory(context, null, remoteConfig.getRemoteConfigValues())
            return HelpDependencies(mailFactory,  triad)
        } else {
            // With an organisation, the same remote config values go to that organisation's
            // module, which builds the help screen.
            return createModuleFor(organisation).createHelpScreen(remoteConfig.getRemoteConfigValues())
        }
    }

    fun createOrganisationsPresenter() =
        OrganisationsDependencies(organisationsListInteractor, selectOrganisationInteractor, appNavigator)

    fun createEditBreaksPresenter(organisation: Organisation,
                                  date: LocalDate,
                                  entry: RunningEntry) = createModuleFor(organisation)

        .createEditBreakScreen(date, entry)

    fun createEditBreaksOtherPresenter(organisation: Organisation,
                                       date: LocalDate,
                                       entry: StoppedEntry) =
        createModuleFor(organisation).createEditTimeEntryBreakScreen(date, entry)

    fun createReportsPresenter(organisation: Organisation, userIds: List<Int>): ReportsComponent =
        createModuleFor(organisation).createReportsScreen(userIds)

    fun createEditTimesPresenter(organisation: Organisation,
                                 date: LocalDate,
                                 entry: RunningTimeEntry) =
        createModuleFor(organisation).createEditTimesEntryScreen(date, entry)

    fun createEditHoursPresenter(organisation: Organisation,
                                 date: LocalDate,
                                 entry: HoursEntry) = createModuleFor(organisation)
        .createEditHoursEntryScreen(date, entry)

    /**
     * Works from raw ids for callers that hold no Organisation object, so createModuleForIds
     * passes null as the organisation.
     */
    fun getTimeEntries(organisation: Int, userId: Int) = createModuleForIds(organisation, userId).timesheetInteractor2

    fun getTimeEntryForDate(
        orgId: Int,
        userId: Int,
        date: LocalDate
    ) = createModuleForIds(orgId, userId).timesheetInteractor2.getDayEntry(date)

    /**
     * The Alt variants accept a null entry and pass it on as is, while the matching methods above
     * require an existing entry.
     */
    fun createEditTimesEntryPresenter(
        organisation: Organisation,
        date: LocalDate,
        entry: RunningTimeEntry?
    ) =
        createModuleFor(organisation).createEditTimesEntryScreenAlt(date, entry)

    fun createEditBreaksEntryPresenter(
        organisation: Organisation,
        date: LocalDate,
        entry: RunningEntry?
    ) = createModuleFor(organisation)

        .createEditBreakScreenAlt(date, entry)

    fun createEditHoursEntryPresenter(
        organisation: Organisation,
        date: LocalDate,
        entry: HoursEntry?
    ) = createModuleFor(organisation)
        .createEditHoursEntryScreenAlt(date, entry)

    fun createEditBreaksOtherEntryPresenter(
        organisation: Organisation,
        date: LocalDate,
        entry: StoppedEntry?
    ) = createModuleFor(organisation)
        .createEditTimeEntryScreenAlt(date, entry)

    /**
     * Uses the organisation's id and its user's id as lookup keys and also passes the whole
     * object. For example, an organisation with id 7 whose user has id 3 becomes getModule(7, 3,
     * organisation).
     */
    private fun createModuleFor(organisation: Organisation) = createModuleForIds(
        organisation.id,
        organisation.user.id,
        organisation
    )

    /**
     * Takes the lazily built shared pieces, so creating it also forces the services, the account
     * provider and the organisation interactors to be built. The flag is passed as a lambda, so
     * remote config is checked each time the provider calls it rather than being fixed when the
     * provider is built.
     */
    private val organisationModuleProvider by lazy {
        ProjectModuleProvider(context,
            authenticatedServiceFactory,
            authenticator,
            userAccountProvider,
            organisationsListInteractor,
            selectOrganisationInteractor,
            rawServerTimeProvider,
            connectivityInteractor,
            appNavigator,
            triad,
            useNewSelectProjectTaskInteractor = { remoteConfig.useNewSelectProjectTaskInteractor() })
    }

    /**
     * The single path to per-organisation modules. Whether a module is reused for the same ids is
     * decided by ProjectModuleProvider.getModule.
     */
    private fun createModuleForIds(organisation: Int, userId: Int, organisationRepo: Organisation? = null) =
        organisationModuleProvider.getModule(
            organisation,
        userId,
        organisationRepo)
}
