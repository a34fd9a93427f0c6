package com.solrorex.keeping.useraccount

import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationFacade
import io.reactivex.Observable
import net.elrarix.Result
import net.elrarix.flatMapResult
import net.elrarix.mapResult

/**
 * Signs in with a magic link code (the token is stored by the facade), then loads that token's
 * user account; either failure ends in a Failure.
 */
class LoginInteractor(
    private val authenticationFacade: AuthenticationFacade,
    private val userAccountProvider: (AuthToken) -> UserAccountStore
) {

    fun login(code: MagicLinkCode): Observable<Result<Pair<AuthToken, UserAccount>>> =
        authenticationFacade.loginWithCode(code).flatMapResult { authToken ->
            userAccountProvider(authToken).loadUserAccount().take(1).mapResult { authToken to it }
        }
}
