/*
 * Acts as a UserAccountStore that follows the current auth token and hands account loading to a
 * store built for that token; clearing is not supported.
 */
package com.solrorex.keeping.pushnotifications

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.useraccount.UserAccount
import com.solrorex.keeping.useraccount.UserAccountStore
import io.reactivex.Observable
import net.elrarix.Result

class UserAccountsProvider(
    private val authTokenProvider: AuthTokenProvider,
    private val userAccountProvider: (AuthToken) -> UserAccountStore
) :
    UserAccountStore {

    override fun clear() {
        // error throws IllegalStateException, so every call to clear fails.
        error("Not supported")
    }

    override fun loadUserAccount() = userAccount

    /**
     * Built once on first access and shared by every loadUserAccount call; flatMap keeps the
     * account streams for earlier tokens subscribed alongside newer ones.
     */
    private val userAccount: Observable<Result<UserAccount>> by lazy {
        authTokenProvider
            .observeAuthToken().toObservable()
            .flatMap { authTokenOption ->
                val authToken = authTokenOption.orNull()
                getUserAccountObservable(authToken)
            }
    }

    private fun getUserAccountObservable(authToken: AuthToken?): Observable<Result<UserAccount>> {
        return if (authToken == null) {
            // An absent token adds no items, so consumers see nothing from that emission.
            Observable.empty()
        } else {
            userAccountProvider(authToken).loadUserAccount()
        }
    }
}
