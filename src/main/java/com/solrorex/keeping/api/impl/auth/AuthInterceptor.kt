/*
 * Attaches a bearer token to each request and recovers from a 401 by asking the refresher for a
 * token, then retrying once. The token is read from the repository on every request rather than
 * taken from the AuthToken field, so a token stored by another call is used by the next request.
 * The refresher receives the token that was actually sent, so it can tell a stale token from one
 * the server rejected.
 */
package com.solrorex.keeping.api.impl.auth

import com.solrorex.keeping.authentication.AccessTokenRepository
import com.solrorex.keeping.authentication.AuthToken
import app.log.GlobalLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    private val authToken: AuthToken,
    private val accessTokenRepository: AccessTokenRepository,
    private val authTokenRefresher: AuthTokenRefresher,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // blockingFirst waits on the calling OkHttp thread for the repository's first emission.
        val originalAuthToken = accessTokenRepository.observeAuthToken(authToken.id).blockingFirst().orNull()

        val response = chain.proceed(chain.request().addAuthorization(originalAuthToken?.accessToken))

        if (response.code() == 401) {
            GlobalLogger.current?.debug { "Request return code ${response.code()}." }

            val authTokenResult = refreshAndProceed(chain, response, originalAuthToken?.accessToken)

            return authTokenResult ?: response
        }

        return response
    }

    private fun refreshAndProceed(chain: Interceptor.Chain, response: Response, accessToken: String?): Response? {
        val refreshResult = authTokenRefresher.refreshToken(accessToken, authToken).blockingGet()
        GlobalLogger.current?.debug { "Refresh result: $refreshResult" }
        // Success and Changed both retry once with the new token, after closing the 401 answer.
        // Failed keeps the 401, and a network error is thrown so the call fails.
        return when (refreshResult) {
            is RefreshResult.Success -> {
                response.close()
                chain.proceed(chain.request().addAuthorization(refreshResult.accessToken))
            }
            is RefreshResult.Failed -> {
                null
            }
            is RefreshResult.Changed -> {
                response.close()
                chain.proceed(chain.request().addAuthorization(refreshResult.accessToken))
            }
            is RefreshResult.NetworkError -> {
                response.close()
                throw refreshResult.error
            }
        }
    }

    /**
     * addHeader appends, but every call starts from chain.request(), the request as it reached
     * this interceptor. So a retry carries one Authorization header, not two.
     */
    private fun Request.addAuthorization(accessToken: String?): Request {
        return newBuilder()
            .addHeader("Authorization", "Bearer $accessToken")
            .build()
    }
}
