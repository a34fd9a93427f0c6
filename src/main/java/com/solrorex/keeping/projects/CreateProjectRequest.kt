package com.solrorex.keeping.projects

import com.squareup.moshi.Json

/**
 * Each field carries its JSON name; clientId may be null when the project has no client.
 */
class CreateProjectRequest(
    @Json(name = "name") private val name: String,
    @Json(name = "client_id") private val clientId: Int?
)
