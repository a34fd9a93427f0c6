package com.solrorex.keeping.projects

import c.e.a.g_2

/**
 * Each field carries its g_2 name; clientId may be null when the project has no client.
 */
class CreateProjectRequest(
    @g_2(name = "name") private val name: String,
    @g_2(name = "client_id") private val clientId: Int?
)
