/*
 * Hands out a UiComponentFactory wired with the app-wide dependencies held here, and caches one
 * factory per user. Calls with the same userId get the cached factory, and a different userId
 * replaces it.
 */
package com.solrorex.keeping

import android.content.Context
import com.solrorex.keeping.api.ApiServices
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.useraccount.UserAccountStore
import com.nhaarman.triad.Triad

class ProjectModuleProvider(
    private val context: Context,
    private val authenticatedServiceFactory: ApiServices,
    private val authenticator: AuthenticationFacade,
    private val userAccountProvider: UserAccountStore,
    private val organisationsListInteractor: OrganisationsRepository,
    private val selectOrganisationInteractor: OrganisationUpdater,
    private val rawServerTimeProvider: ServerTimeSource,
    private val connectivityInteractor: ConnectivityProvider,
    private val appNavigator: Navigator,
    private val triad: Triad,
    private val useNewSelectProjectTaskInteractor: () -> Boolean
) {

    /**
     * Holds the last factory built and the userId it was built for; null until the first getModule
     * call.
     */
    private var module: ModuleHolder? = null

    fun getModule(
        organisationId: Int,
        userId: Int,
        organisation: Organisation?
    ): UiComponentFactory {
        // Locking on this makes check-and-replace atomic, so concurrent callers for the same user
        // receive one shared factory instead of two.
        synchronized(this) {
            val m = module
            // Only userId is compared, so a later call with the same user but another
            // organisationId or organisation still returns the factory built from the first call's
            // values. Example: calls (org 1, user 7), (org 2, user 7), (org 1, user 8) build,
            // reuse, then rebuild.
            return if (m == null || m.moduleId != userId) {
                val newModule = UiComponentFactory(
                    context = context,
                    authenticatedServiceFactory = authenticatedServiceFactory,
                    userId = userId,
                    organisationId = organisationId,
                    organisation = organisation,
                    authenticator = authenticator,
                    userAccountProvider = userAccountProvider,
                    organisationsListInteractor = organisationsListInteractor,
                    selectOrganisationInteractor = selectOrganisationInteractor,
                    rawServerTimeProvider = rawServerTimeProvider,
                    connectivityInteractor = connectivityInteractor,
                    appNavigator = appNavigator,
                    triad = triad,
                    useNewSelectProjectTaskInteractor = useNewSelectProjectTaskInteractor
                )
                module = ModuleHolder(
                    userId,
                    newModule
                )
                newModule
            } else {
                m.module
            }
        }
    }

    /**
     * Pairs a cached factory with the user id it belongs to.
     */
    private class ModuleHolder(
        val moduleId: Int,
        val module: UiComponentFactory
    )
}
