/*
 * Carries the server base URL, API version and client secret.
 */
package com.solrorex.keeping.api

class WebConfig(
    val baseUrl: String,
    val apiVersion: Int,
    val clientSecret: String
)
