package com.solrorex.keeping.pushnotifications

import io.reactivex.Observable

interface PushTokenProvider2 {
    /**
     * The current push token, then every new one.
     */
    val pushTokens: Observable<PushToken>
}
