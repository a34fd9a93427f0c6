package com.solrorex.keeping.api.impl.auth

import net.elrarix.d_2
import com.solrorex.keeping.authentication.ApiAuthToken
import f.b.p

/**
 * Takes a refresh token and yields a new ApiAuthToken.
 */
interface AccessTokenRefresher {
    fun refreshAccessToken(refreshToken: String): p<d_2<ApiAuthToken>>
}
