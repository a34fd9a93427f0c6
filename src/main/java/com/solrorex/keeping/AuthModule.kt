/*
 * Builds the authentication objects from a Context and an AuthenticationService. The authenticator
 * facade and the token provider are both built on one shared SharedPreferencesAuthTokenRepository,
 * so tokens written through one are read by the other.
 */
package com.solrorex.keeping

import android.content.Context
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.authentication.AuthenticationFacadeImpl
import com.solrorex.keeping.authentication.AuthenticationService
import com.solrorex.keeping.authentication.RepositoryAuthTokenProvider
import com.solrorex.keeping.authentication.storage.SharedPreferencesAuthTokenRepository

class AuthModule(
        private val context: Context,
        private val authenticationService: AuthenticationService) {

    fun createAuthenticator(): AuthenticationFacade {
        val authTokenRepository = authTokenRepository
        return AuthenticationFacadeImpl(authenticationService, authTokenRepository)
    }

    fun createAuthTokenHandler(): AuthTokenProvider {
        return RepositoryAuthTokenProvider(authTokenRepository, authenticationService)
    }

    /**
     * Created on the first call to either factory method. Later calls of either method reuse this
     * same instance, and the Context is not touched before then.
     */
    private val authTokenRepository: SharedPreferencesAuthTokenRepository by lazy {
        SharedPreferencesAuthTokenRepository(context)
    }

}
