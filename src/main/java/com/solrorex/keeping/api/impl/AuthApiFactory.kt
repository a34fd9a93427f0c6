/*
 * Implements ApiFactory on two shared layers: a base OkHttpClient with the header and server time
 * interceptors, and a Retrofit over it. Both are built lazily, once per factory. Pre-sign-in
 * services and the token refresh call use this base Retrofit, so refresh requests never pass
 * through the auth interceptor. createServices derives a client from the base one, adds an
 * AuthInterceptor for the given token, and hands that client to ApiServicesImpl.
 */
package com.solrorex.keeping.api.impl

import com.solrorex.keeping.api.ApiFactory
import com.solrorex.keeping.api.ApiServices
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.api.impl.auth.AuthInterceptor
import com.solrorex.keeping.api.impl.auth.AuthTokenRefresherImpl
import com.solrorex.keeping.api.impl.auth.RetrofitAccessTokenRefresher
import com.solrorex.keeping.authentication.AccessTokenRepository
import com.solrorex.keeping.authentication.AuthService
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationService
import com.solrorex.keeping.authentication.RetrofitAuthenticationService
import com.solrorex.keeping.checkemail.CheckEmailApi
import com.solrorex.keeping.checkemail.EmailService
import com.solrorex.keeping.checkemail.RetrofitEmailService
import com.solrorex.keeping.clock.ServerTimeInterceptor
import com.solrorex.keeping.clock.ServerTimeSource

class AuthApiFactory(
    private val webConfig: WebConfig,
    private val accessTokenRepository: AccessTokenRepository,
    private val serverTimeInterceptor: ServerTimeInterceptor
) : ApiFactory {

    override fun authentication(): AuthenticationService {
        return RetrofitAuthenticationService(
            webConfig,
            AuthService.create(baseRetrofit),
            accessTokenRepository
        )
    }

    override fun checkEmail(): EmailService {
        return RetrofitEmailService(
            webConfig,
            CheckEmailApi.createApi(baseRetrofit)
        )
    }

    /**
     * Returns the same interceptor instance that the base client runs, so the HTTP path and
     * readers of server time share one object.
     */
    override fun serverTime(): ServerTimeSource {
        return serverTimeInterceptor
    }

    override fun createServices(authToken: AuthToken): ApiServices {
        // newBuilder keeps the base interceptors, so the derived client runs the header and server
        // time interceptors first and the AuthInterceptor added below after them.
        val builder = baseClient.newBuilder()

        builder.addInterceptor(
            AuthInterceptor(
                authToken,
                accessTokenRepository,
                AuthTokenRefresherImpl(
                    accessTokenRepository,
                    RetrofitAccessTokenRefresher(
                        webConfig,
                        AuthService.create(baseRetrofit)
                    )
                )
            )
        )

        return ApiServicesImpl(
            webConfig, builder.build()
        )
    }

    private val baseClient by lazy {
        HttpClientFactory(serverTimeInterceptor).createClient()
    }

    private val baseRetrofit by lazy {
        RetrofitFactory(webConfig.baseUrl).createRetrofit(baseClient)
    }
}
