/*
 * Maps the snake_case web auth JSON keys onto Kotlin fields.
 */
package com.solrorex.keeping.web

import com.squareup.moshi.Json

data class RetrofitWebAuthCodeResult(
  @field:Json(name = "web_auth_code") var webAuthCode: String,
  @field:Json(name = "web_auth_id") var webAuthId: String
)
