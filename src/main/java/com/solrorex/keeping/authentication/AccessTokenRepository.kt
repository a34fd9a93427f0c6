package com.solrorex.keeping.authentication

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import arrow.core.Option

/**
 * Persisted tokens are looked up by id; TokenValidityMapper treats any lookup value that is not
 * Some as Invalid.
 */
interface AccessTokenRepository {
    fun loginWithPassword(email: String, password: String): Observable<PersistedAuthToken>
    fun loginWithOneTimePassword(
        email: String,
        password: String,
        oneTimePassword: String
    ): Observable<PersistedAuthToken>

    fun loadAuthToken(id: String): Flowable<Option<PersistedAuthToken>>
    fun storeAuthToken(authToken: String): Completable

    fun observeAuthToken(id: String): Observable<Option<PersistedAuthToken>>
}
