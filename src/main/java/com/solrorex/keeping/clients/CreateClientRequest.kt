/*
 * Request body whose single name field Moshi writes under the JSON key "name".
 */
package com.solrorex.keeping.clients

import com.squareup.moshi.Json

class CreateClientRequest(
  @field:Json(name = "name") private val name: String
)
