/*
 * Outcomes of a password check: success with token and organisations, wrong credentials, a
 * required second factor, or a wrapped HTTP failure.
 */
package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import net.elrarix.HttpError

sealed class CheckPasswordResult {
    data class Correct(
        val authToken: AuthToken,
        val organisations: List<Organisation>
    ) : CheckPasswordResult()

    /**
     * Failure wraps the HTTP error. The other results carry no data.
     */
    data class Failure(val httpError: HttpError) : CheckPasswordResult()
    object InvalidCredentials : CheckPasswordResult()
    object OneTimePasswordRequired : CheckPasswordResult()
}
