/*
 * Declares the contract for exchanging a refresh token for a new API auth token, delivered once as
 * a Single of Result.
 */
package com.solrorex.keeping.api.impl.auth

import net.elrarix.Result
import com.solrorex.keeping.authentication.ApiAuthToken
import io.reactivex.Single

interface AccessTokenRefresher {
    fun refreshAccessToken(refreshToken: String): Single<Result<ApiAuthToken>>
}
