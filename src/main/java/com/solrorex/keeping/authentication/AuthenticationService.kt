package com.solrorex.keeping.authentication

import net.elrarix.Result
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.Password
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * Login calls return LoginResult so credential and one-time-password cases arrive as values; the
 * magic-link calls keep the Result form.
 */
interface AuthenticationService {
    fun login(emailAddress: EmailAddress, password: Password): Observable<LoginResult>
    fun loginWithOneTimePassword(
        emailAddress: EmailAddress,
        password: Password,
        oneTimePassword: OneTimePassword
    ): Observable<LoginResult>

    fun requestMagicLink(emailAddress: EmailAddress): Observable<Result<Boolean>>
    fun loginWithCode(code: MagicLinkCode): Observable<Result<AuthToken>>

    /**
     * A stream, so the status can change after subscription.
     */
    fun checkTokenStatus(authToken: AuthToken): Flowable<TokenStatus>
}
