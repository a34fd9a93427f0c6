/*
 * Holds the access and refresh token pair that Moshi decodes from JSON.
 */
package com.solrorex.keeping.authentication

import com.squareup.moshi.Json

data class ApiAuthToken(

    @Json(name = "access_token")
    val accessToken: String,

    @Json(name = "refresh_token")
    val refreshToken: String,
)
