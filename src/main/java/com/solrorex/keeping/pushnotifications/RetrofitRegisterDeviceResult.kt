/*
 * JSON response of device registration, carrying only its success flag.
 */
package com.solrorex.keeping.pushnotifications

import com.squareup.moshi.Json

data class RetrofitRegisterDeviceResult(
    @field:Json(name = "success")
    val success: Boolean,
)
