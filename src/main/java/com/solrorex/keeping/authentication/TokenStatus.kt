/*
 * Gives the outcome of a token check; RepositoryAuthTokenProvider exposes the token only when it
 * is Valid.
 */
package com.solrorex.keeping.authentication

enum class TokenStatus {

    Valid,

    Invalid,
}
