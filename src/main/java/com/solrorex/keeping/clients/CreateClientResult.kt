/*
 * Moshi-mapped holder for a JSON "client" object, null until set.
 */
package com.solrorex.keeping.clients

import com.squareup.moshi.Json

class CreateClientResult {
  @field:Json(name = "client") var client: Client? = null
}
