/*
 * JSON body for device registration; the device type defaults to android.
 */
package com.solrorex.keeping.pushnotifications

import com.squareup.moshi.Json

data class RetrofitDevice(
    @field:Json(name = "device_type")
    val deviceType: String = "android",
    @field:Json(name = "token")
    val token: String,
)
