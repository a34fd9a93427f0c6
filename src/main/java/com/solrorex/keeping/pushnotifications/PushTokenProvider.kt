/*
 * Supplies push tokens by merging Firebase's current instance token with tokens passed to
 * emitToken, which are held in a BehaviorSubject.
 */
package com.solrorex.keeping.pushnotifications

import app.log.GlobalLogger
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PushTokenProvider : PushTokenProvider2, PushDeviceRegistrar2 {

    /**
     * Each subscription queries Firebase again; a successful lookup emits its token, while a null
     * result or a failure emits nothing from that source.
     */
    override val pushTokens: Observable<PushToken> get() = Observable
        .create<PushToken> { emitter ->
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
                if (result != null) emitter.onNext(PushToken(result.token))
            }
        }
        .mergeWith(pushTokensSubject)
        .concatWith(pushTokensSubject)

    override fun emitToken(token: PushToken?) {
        if (token == null) return
        GlobalLogger.current?.info { "New push token: $token" }
        pushTokensSubject.onNext(token)
    }

    /**
     * Keeps the latest token, so a late subscriber still receives it.
     */
    private val pushTokensSubject: BehaviorSubject<PushToken> = BehaviorSubject.create<PushToken>()

}
