/*
 * Holds the success flag decoded from a magic-link response.
 */
package com.solrorex.keeping.authentication

import com.squareup.moshi.Json

data class MagicLinkResult(

    @Json(name = "success")
    val success: Boolean,
)
