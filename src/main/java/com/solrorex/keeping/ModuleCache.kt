/*
 * Hands out the AuthenticatedModule for an auth token, keeping only the one built for the last
 * token requested.
 */
package com.solrorex.keeping

import android.content.Context
import com.solrorex.keeping.api.ApiFactory
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.Triad

class ModuleCache(
    private val context: Context,
    private val serviceFactory: ApiFactory,
    private val authenticator: AuthenticationFacade,
    private val rawServerTimeProvider: ServerTimeSource,
    private val connectivityInteractor: ConnectivityProvider,
    private val appNavigator: Navigator,
    private val triad: Triad
) {
    /**
     * Holds the token together with its module so that one read gives both; it is null until the
     * first call.
     */
    private var moduleEntry: ModuleEntry? = null

    // Reuses the cached module as long as the same auth token is requested.
    fun getModule(authToken: AuthToken): AuthenticatedModule = synchronized(this) {
        // The check and the replacement both run under the lock on this, so two threads asking at
        // the same time cannot build two modules for the same token.
        val localEntry = moduleEntry
        // Tokens are compared with equals, and only one entry is kept. For example, getModule(A)
        // twice returns the same module, then getModule(B) replaces it, and a later getModule(A)
        // builds a new one.
        if (localEntry == null || localEntry.authToken != authToken) {
            val module = AuthenticatedModule(
                context,
                authToken,
                serviceFactory,
                authenticator,
                rawServerTimeProvider,
                connectivityInteractor,
                appNavigator, triad
            )
            moduleEntry = ModuleEntry(
                authToken,
                module
            )
            module
        } else {
            localEntry.module
        }
    }

    private class ModuleEntry(val authToken: AuthToken, val module: AuthenticatedModule)
}
