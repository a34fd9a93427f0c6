/*
 * Moshi model for the JSON response, reading its exists field into the property's backing field.
 */
package com.solrorex.keeping.checkemail

import com.squareup.moshi.Json

data class RetrofitCheckEmailAddressResult(
    @field:Json(name = "exists") val exists: Boolean
)
