package com.solrorex.keeping.web

import c.e.a.g_2

/**
 * Properties are non-null vars; each annotation pairs one with its snake_case key.
 */
data class RetrofitWebAuthCodeResult(
  @field:g_2(name = "web_auth_code") var webAuthCode: String,
  @field:g_2(name = "web_auth_id") var webAuthId: String
)
