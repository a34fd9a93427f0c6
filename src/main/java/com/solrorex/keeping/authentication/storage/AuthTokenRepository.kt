package com.solrorex.keeping.authentication.storage

import com.solrorex.keeping.authentication.AuthToken
import io.reactivex.Completable
import io.reactivex.Observable
import k.a.b.a_2

/**
 * Persists a single auth token; remove clears it so observers see no token.
 */
interface AuthTokenRepository {
    fun saveAuthToken(authToken: AuthToken): Completable
    fun observeAuthToken(): Observable<a_2<AuthToken>>
    fun remove(): Completable
}
