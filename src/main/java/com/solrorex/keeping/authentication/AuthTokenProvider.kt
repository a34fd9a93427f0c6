/*
 * Exposes a stream of the current token, empty when there is none.
 */
package com.solrorex.keeping.authentication

import io.reactivex.Flowable
import arrow.core.Option

interface AuthTokenProvider {

    fun observeAuthToken(): Flowable<Option<AuthToken>>
}
