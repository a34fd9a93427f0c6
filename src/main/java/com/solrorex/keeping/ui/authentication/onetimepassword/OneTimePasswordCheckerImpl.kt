/*
 * Checks a one-time code by logging in again with the stored email address, password and the code,
 * and on success loading the user's account with the returned token to get its organisations. Only
 * the first item of each stream is used, and firstOrError turns a stream that completes empty into
 * an error. Login outcomes other than success end here without a second request.
 */
package com.solrorex.keeping.ui.authentication.onetimepassword

import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.Password
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.authentication.LoginResult
import com.solrorex.keeping.useraccount.UserAccount
import com.solrorex.keeping.useraccount.UserAccountStore
import io.reactivex.Single
import io.reactivex.functions.Function
import net.elrarix.Result

/**
 * Implementation performing one time password checks.
 */
class OneTimePasswordCheckerImpl(
    private val emailAddress: EmailAddress,
    private val password: Password,
    private val authenticator: AuthenticationFacade,
    private val userAccountProvider: (AuthToken) -> UserAccountStore
) : OneTimePasswordChecker {

    override fun checkOneTimePassword(oneTimePassword: OneTimePassword): Single<OneTimePasswordResult> {
        // A second OneTimePasswordRequired answer is reported as InvalidCredentials as well, so
        // callers only ever see Correct, InvalidCredentials or Failure.
        return authenticator.loginWithOneTimePassword(emailAddress, password, oneTimePassword)
            .firstOrError().flatMap { result ->
                when (result) {
                    is LoginResult.Success -> loginWithAuthToken(result.authToken)
                    is LoginResult.InvalidCredentials -> Single.just(OneTimePasswordResult.InvalidCredentials)
                    is LoginResult.OneTimePasswordRequired -> Single.just(OneTimePasswordResult.InvalidCredentials)
                    is LoginResult.Failure -> Single.just(OneTimePasswordResult.Failure(result.httpError))
                }
            }
    }

    private fun loginWithAuthToken(authToken: AuthToken): Single<OneTimePasswordResult> {
        // A new UserAccountStore is built from the provider for each token, and only the first
        // loaded result becomes the answer.
        return userAccountProvider(authToken)
            .loadUserAccount()
            .map(UserAccountResultMapper(authToken))
            .firstOrError()
    }

    /**
     * Pairs the token from the login step with the loaded account's organisations, because the
     * account result alone is what reaches the mapper.
     */
    private class UserAccountResultMapper(
        private val authToken: AuthToken
    ) : Function<Result<UserAccount>, OneTimePasswordResult> {
        override fun apply(t: Result<UserAccount>): OneTimePasswordResult {
            return when (t) {
                is Result.Success -> OneTimePasswordResult.Correct(authToken, t.value.organisations)
                is Result.Failure -> OneTimePasswordResult.Failure(t.httpError)
            }
        }
    }
}
