/*
 * Moshi-mapped holder for a JSON "clients" field, null until set.
 */
package com.solrorex.keeping.clients

import com.squareup.moshi.Json

class ClientsListResult {
    @field:Json(name = "clients") var clients: List<Client>? = null
}
