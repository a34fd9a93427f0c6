package com.solrorex.keeping.authentication

import net.elrarix.a_2

/**
 * Failure keeps the raw HTTP error for cases toLoginFailure cannot classify.
 */
sealed class LoginResult {
    data class Success(val authToken: AuthToken) : LoginResult()
    data class Failure(val httpError: a_2) : LoginResult()
    object InvalidCredentials : LoginResult()
    object OneTimePasswordRequired : LoginResult()
}
