/*
 * Wraps the id that is used to look up a persisted token.
 */
package com.solrorex.keeping.authentication

data class AuthToken(
    val id: String
)
