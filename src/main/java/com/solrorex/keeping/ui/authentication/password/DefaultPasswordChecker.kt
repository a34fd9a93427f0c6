/*
 * Checks a password by logging in with the fixed email address and, when login succeeds, loading
 * the user account with the new token. Each LoginResult maps to a CheckPasswordResult. Only
 * success goes on to the account load, whose result becomes Correct, with the token and
 * organisations, or Failure.
 */
package com.solrorex.keeping.ui.authentication.password

import net.elrarix.Result
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.authentication.LoginResult
import com.solrorex.keeping.useraccount.UserAccount
import com.solrorex.keeping.useraccount.UserAccountStore
import io.reactivex.Single
import io.reactivex.functions.Function

class DefaultPasswordChecker(private val emailAddress: EmailAddress,
                             private val authenticator: AuthenticationFacade,
                             private val userAccountProvider: (AuthToken) -> UserAccountStore) : PasswordChecker {

    override fun check(password: Password): Single<CheckPasswordResult> {
        // firstOrError keeps only the first login emission and turns the stream into a Single; a
        // login stream that completes without emitting becomes an error instead of a result.
        return authenticator.login(emailAddress, password).firstOrError().flatMap {
            when (it) {
                is LoginResult.Success -> fetchResult(it.authToken)
                is LoginResult.InvalidCredentials -> Single.just(CheckPasswordResult.InvalidCredentials)
                is LoginResult.OneTimePasswordRequired -> Single.just(CheckPasswordResult.OneTimePasswordRequired)
                is LoginResult.Failure -> Single.just(CheckPasswordResult.Failure(it.httpError))
            }
        }
    }

    /**
     * userAccountProvider builds a store for the given token, so the account is loaded with the
     * token that was just issued; firstOrError keeps only its first result.
     */
    private fun fetchResult(authToken: AuthToken): Single<CheckPasswordResult> {
        return userAccountProvider(authToken).loadUserAccount()
                .map(AccountResultMapper(authToken))
                .firstOrError()
    }

    /**
     * Attaches the token to a successful account load, since the account result alone does not
     * carry it.
     */
    private class AccountResultMapper(private val authToken: AuthToken) : Function<Result<UserAccount>, CheckPasswordResult> {
        override fun apply(it: Result<UserAccount>): CheckPasswordResult {
            return when (it) {
                is Result.Success -> CheckPasswordResult.Correct(authToken, it.value.organisations)
                is Result.Failure -> CheckPasswordResult.Failure(it.httpError)
            }
        }
    }
}
