package com.solrorex.keeping.ui.authentication.onetimepassword

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import net.elrarix.HttpError

/**
 * A value object that represents the result of the one time password check.
 */
sealed class OneTimePasswordResult {

    /**
     * The password was correct.
     *
     * @property authToken the authentication token
     * @property organisations the list of organisations the user is part of.
     */
    data class Correct(
        val authToken: AuthToken,
        val organisations: List<Organisation>
    ) : OneTimePasswordResult()

    /**
     * The credentials entered were incorrect.
     */
    object InvalidCredentials : OneTimePasswordResult()

    /**
     * An HttpError occurred.
     *
     * @property httpError the error that occurred.
     */
    data class Failure(val httpError: HttpError) : OneTimePasswordResult()
}
