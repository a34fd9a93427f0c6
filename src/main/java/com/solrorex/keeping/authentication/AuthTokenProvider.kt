package com.solrorex.keeping.authentication

import io.reactivex.Flowable
import k.a.b.a_2

interface AuthTokenProvider {

    /**
     * The shown implementation replays the latest value to each new subscriber.
     */
    fun observeAuthToken(): Flowable<a_2<AuthToken>>
}
