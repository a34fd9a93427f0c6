/*
 * Declares the authentication calls that callers use: requesting a magic link, logging in with a
 * code, logging in with a password with or without a one-time password, and logging out. Password
 * logins report their outcomes as LoginResult values, and the magic-link calls use Result.
 */
package com.solrorex.keeping.authentication

import net.elrarix.Result
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.Password
import io.reactivex.Observable

interface AuthenticationFacade {

    fun requestMagicLink(emailAddress: EmailAddress): Observable<Result<Boolean>>

    fun login(emailAddress: EmailAddress, password: Password): Observable<LoginResult>
    fun loginWithOneTimePassword(
        emailAddress: EmailAddress,
        password: Password,
        oneTimePassword: OneTimePassword
    ): Observable<LoginResult>

    fun loginWithCode(code: MagicLinkCode): Observable<Result<AuthToken>>

    fun logout()
}
