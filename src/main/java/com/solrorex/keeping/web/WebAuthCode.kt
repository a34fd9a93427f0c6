/*
 * Holds a web auth code and the id issued with it.
 */
package com.solrorex.keeping.web

data class WebAuthCode(
  val webAuthCode: String,
  val webAuthId: String
)
