package com.solrorex.keeping.authentication

import com.solrorex.keeping.authentication.storage.AuthTokenRepository
import io.reactivex.Flowable
import k.a.b.a_2
import k.a.b.b_2

class RepositoryAuthTokenProvider(

    private val authTokenRepository: AuthTokenRepository,
    private val authenticationService: AuthenticationService
) : AuthTokenProvider {

    /**
     * replay(1).refCount() shares one upstream among subscribers, gives late subscribers the last
     * value, and disconnects when the last one leaves.
     */
    override fun observeAuthToken(): Flowable<a_2<AuthToken>> =
        authTokenRepository
            .observeAuthToken()
            .flatMap { authTokenOption ->
                if (authTokenOption.c()) {
                    a_2.a.a<AuthToken>().let { Flowable.just(it) }
                } else {
                    val authToken = authTokenOption.a()
                    // Only a present token is checked; an Invalid status turns it into the same
                    // value as no token.
                    authenticationService.checkTokenStatus(authToken)
                        .map { TokenStatusOptionMapper(authToken).toAuthTokenOption(it) }
                }
            }.replay(1).refCount()

    private class TokenStatusOptionMapper(private val authToken: AuthToken) {
        fun toAuthTokenOption(status: TokenStatus): a_2<AuthToken> =
            when (status) {
                TokenStatus.Valid -> b_2.a(authToken)
                TokenStatus.Invalid -> a_2.a.a()
            }
    }
}
