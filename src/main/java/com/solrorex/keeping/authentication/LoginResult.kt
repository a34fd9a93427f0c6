/*
 * Lists the four outcomes of a password login; only Success carries a token.
 */
package com.solrorex.keeping.authentication

import net.elrarix.HttpError

sealed class LoginResult {
    data class Success(val authToken: AuthToken) : LoginResult()
    data class Failure(val httpError: HttpError) : LoginResult()
    object InvalidCredentials : LoginResult()
    object OneTimePasswordRequired : LoginResult()
}
