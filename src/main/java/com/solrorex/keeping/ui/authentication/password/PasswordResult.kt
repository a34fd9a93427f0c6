package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation

sealed class PasswordResult {
    data class Correct(
        val authToken: AuthToken,
        val organisations: List<Organisation>
    ) : PasswordResult()

    /**
     * Failure wraps the HTTP error. IncorrectPassword and UnknownError carry no data.
     */
    data class Failure(val httpError: c.d.a.a_2) : PasswordResult()
    object IncorrectPassword : PasswordResult()
    object UnknownError : PasswordResult()
}
