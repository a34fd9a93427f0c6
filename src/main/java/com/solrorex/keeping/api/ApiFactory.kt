/*
 * Supplies the app's network services: the ones needed before sign-in come straight from the
 * factory, while createServices builds the signed-in set for one token. The companion create wires
 * the default implementation to a preferences-backed token store and a new server time
 * interceptor.
 */
package com.solrorex.keeping.api

import android.content.Context
import com.solrorex.keeping.api.impl.AuthApiFactory
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationService
import com.solrorex.keeping.authentication.PreferencesAuthTokenStore
import com.solrorex.keeping.checkemail.EmailService
import com.solrorex.keeping.clock.ServerTimeInterceptor
import com.solrorex.keeping.clock.ServerTimeSource

interface ApiFactory {

    fun authentication(): AuthenticationService

    fun createServices(authToken: AuthToken): ApiServices

    fun checkEmail(): EmailService

    fun serverTime(): ServerTimeSource

    companion object {
        /**
         * Each call builds a separate factory, so clients and Retrofit instances are not shared
         * between two results.
         */
        fun create(webConfig: WebConfig, context: Context): ApiFactory {
            return AuthApiFactory(webConfig, PreferencesAuthTokenStore(context), ServerTimeInterceptor())
        }
    }
}
