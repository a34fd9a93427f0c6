package com.solrorex.keeping.ui.authentication.password

import net.elrarix.d_2
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.authentication.LoginResult
import com.solrorex.keeping.useraccount.UserAccount
import com.solrorex.keeping.useraccount.UserAccountStore
import f.b.p
import f.b.v.h_2

/**
 * Checks a password for one fixed email address. A token from a successful login is only reported
 * once that token's user account has loaded.
 */
class DefaultPasswordChecker(private val emailAddress: EmailAddress,
                             private val authenticator: AuthenticationFacade,
                             private val userAccountProvider: (AuthToken) -> UserAccountStore) : PasswordChecker {

    override fun check(password: Password): p<CheckPasswordResult> {
        // Only Success goes on to load the account. Every other login result maps directly to its
        // matching CheckPasswordResult, without a second request.
        return authenticator.login(emailAddress, password).a {
            when (it) {
                is LoginResult.Success -> fetchResult(it.authToken)
                is LoginResult.InvalidCredentials -> p.a(CheckPasswordResult.InvalidCredentials)
                is LoginResult.OneTimePasswordRequired -> p.a(CheckPasswordResult.OneTimePasswordRequired)
                is LoginResult.Failure -> p.a(CheckPasswordResult.Failure(it.httpError))
            }
        }
    }

    /**
     * Builds a fresh UserAccountStore for this token, so the account is loaded under the session
     * that was just created.
     */
    private fun fetchResult(authToken: AuthToken): p<CheckPasswordResult> {
        return userAccountProvider(authToken).loadUserAccount()
                .f(AccountResultMapper(authToken))
                .f()
    }

    /**
     * Keeps the token so that a Correct result can carry it along with the loaded organisations.
     */
    private class AccountResultMapper(private val authToken: AuthToken) : h_2<d_2<UserAccount>, CheckPasswordResult> {
        override fun a(it: d_2<UserAccount>): CheckPasswordResult {
            return when (it) {
                is d_2.c_2 -> CheckPasswordResult.Correct(authToken, it.a().organisations)
                is d_2.b_2 -> CheckPasswordResult.Failure(it.a())
            }
        }
    }
}
