/*
 * Turns the stored token stream into a stream of tokens that AuthenticationService confirms as
 * valid. It emits empty when no token is stored or when the check reports Invalid. Subscribers
 * share one upstream through replay(1).refCount(), so a late subscriber gets the latest value at
 * once.
 */
package com.solrorex.keeping.authentication

import com.solrorex.keeping.authentication.storage.AuthTokenRepository
import arrow.core.Option
import arrow.core.toOption
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class RepositoryAuthTokenProvider(

    private val authTokenRepository: AuthTokenRepository,
    private val authenticationService: AuthenticationService
) : AuthTokenProvider {

    override fun observeAuthToken(): Flowable<Option<AuthToken>> =
        authTokenRepository
            .observeAuthToken()
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap { authTokenOption ->
                if (authTokenOption.isEmpty()) {
                    Option.empty<AuthToken>().let { Flowable.just(it) }
                } else {
                    // orNull cannot return null here, because the empty case was handled above.
                    val authToken = authTokenOption.orNull()!!
                    authenticationService.checkTokenStatus(authToken)
                        .map { TokenStatusOptionMapper(authToken).toAuthTokenOption(it) }
                }
            }.replay(1).refCount()

    private class TokenStatusOptionMapper(private val authToken: AuthToken) {
        fun toAuthTokenOption(status: TokenStatus): Option<AuthToken> =
            when (status) {
                TokenStatus.Valid -> authToken.toOption()
                TokenStatus.Invalid -> Option.empty()
            }
    }
}
