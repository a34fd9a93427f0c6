/*
 * Contract for getting a new access token after one was rejected.
 */
package com.solrorex.keeping.api.impl.auth

import com.solrorex.keeping.authentication.AuthToken
import io.reactivex.Single

interface AuthTokenRefresher {
    fun refreshToken(accessToken: String?, authToken: AuthToken): Single<RefreshResult /* new access token or failure*/>
}
