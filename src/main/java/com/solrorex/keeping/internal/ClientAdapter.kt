/*
 * Moshi adapter that reads a client's id, name and code from JSON into a Client. Writing a Client
 * back to JSON is not supported and throws IllegalStateException.
 */
package com.solrorex.keeping.internal

import com.solrorex.keeping.clients.Client
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

object ClientAdapter {

  @FromJson
  fun fromJson(json: ClientJson): Client {
    return Client(
      id = json.id,
      name = json.name,
      code = json.code
    )
  }

  @ToJson
  fun toJson(client: Client): String {
    throw IllegalStateException("Not supported".toString())
  }

  data class ClientJson(
    @field:Json(name = "id") var id: Int,
    @field:Json(name = "name") var name: String,
    @field:Json(name = "code") var code: String
  )
}
