/*
 * Implements the refresher by passing the refresh token, together with the API version and client
 * secret read from WebConfig, to AuthService.refresh. The Single it returns is handed back
 * unchanged, with no mapping or retry added here.
 */
package com.solrorex.keeping.api.impl.auth

import net.elrarix.Result
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.authentication.ApiAuthToken
import com.solrorex.keeping.authentication.AuthService
import io.reactivex.Single

class RetrofitAccessTokenRefresher(private val webConfig: WebConfig, private val retrofitAuthenticationApi: AuthService) : AccessTokenRefresher {
    override fun refreshAccessToken(refreshToken: String): Single<Result<ApiAuthToken>> {
        return retrofitAuthenticationApi.refresh(
                apiVersion = webConfig.apiVersion,
                clientSecret = webConfig.clientSecret,
                refreshToken = refreshToken)
    }
}
