/*
 * Forwards each login call to AuthenticationService and saves any successful token through
 * AuthTokenRepository, so that observers of the repository see the new token. Logout removes the
 * stored token.
 */
package com.solrorex.keeping.authentication

import net.elrarix.Result
import net.elrarix.flatMapResult
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.Password
import com.solrorex.keeping.authentication.storage.AuthTokenRepository
import io.reactivex.Observable

class AuthenticationFacadeImpl(

    private val authenticationService: AuthenticationService,
    private val authTokenRepository: AuthTokenRepository
) : AuthenticationFacade {

    override fun login(emailAddress: EmailAddress, password: Password): Observable<LoginResult> {
        return authenticationService.login(emailAddress, password)
            .doOnNext { loginResult ->
                if (loginResult is LoginResult.Success) {
                    // The save runs under its own subscription and is not chained into the
                    // returned stream, so the caller never sees whether it completed or failed.
                    // Results other than Success pass through without any save.
                    authTokenRepository.saveAuthToken(loginResult.authToken).subscribe()
                }
            }
    }

    override fun loginWithOneTimePassword(
        emailAddress: EmailAddress,
        password: Password,
        oneTimePassword: OneTimePassword
    ): Observable<LoginResult> {
        return authenticationService.loginWithOneTimePassword(emailAddress, password, oneTimePassword)
            .doOnNext { loginResult ->
                if (loginResult is LoginResult.Success) {
                    // As in login, only a Success result starts this detached save.
                    authTokenRepository.saveAuthToken(loginResult.authToken).subscribe()
                }
            }
    }

    override fun requestMagicLink(emailAddress: EmailAddress): Observable<Result<Boolean>> =
        authenticationService.requestMagicLink(emailAddress)

    override fun loginWithCode(code: MagicLinkCode): Observable<Result<AuthToken>> {
        // Unlike the password logins, the Success value is emitted only after saveAuthToken
        // completes, through andThen, so an error from the save reaches this stream.
        return authenticationService.loginWithCode(code).flatMapResult { authToken ->
            authTokenRepository.saveAuthToken(authToken)
                .andThen(Result.success(authToken).let { Observable.just(it) })
        }
    }

    override fun logout() {
        // The removal also runs under a detached subscription, so logout returns without
        // confirming it.
        authTokenRepository.remove().subscribe()
    }
}
