/*
 * Declares storage for a single auth token: saving and removing complete asynchronously, and
 * observing emits the current token or none.
 */
package com.solrorex.keeping.authentication.storage

import com.solrorex.keeping.authentication.AuthToken
import io.reactivex.Completable
import io.reactivex.Observable
import arrow.core.Option

interface AuthTokenRepository {
    fun saveAuthToken(authToken: AuthToken): Completable
    fun observeAuthToken(): Observable<Option<AuthToken>>
    fun remove(): Completable
}
