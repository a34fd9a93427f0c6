package com.solrorex.keeping.clock

import app.log.GlobalLogger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor that keeps track of server time based on HTTP Responses.
 *
 * Add this to the Okhttp client that references the backend and use a downcast to expose
 *
 * ```
 * serverTimeSource.serverTimes()
 * ```
 *
 * in the using code to forward the time adjustments.
 **/
class ServerTimeInterceptor : Interceptor, ServerTimeSource {

    private val serverTimeSubject =
        PublishSubject.create<ServerTime>()

    /**
     * The seed has the largest possible round trip and zero samples, so any measured response
     * replaces it in BestServerTimeSource.
     */
    private val serverTimes = serverTimeSubject.startWith(
        ServerTime(0L, roundTripMillis = Long.MAX_VALUE, sampleCount = 0)
    )

    override fun serverTimes(): Observable<ServerTime> = serverTimes

    override fun intercept(chain: Interceptor.Chain): Response {
        val start = System.currentTimeMillis()

        val response = chain.proceed(chain.request())
        // toLong throws NumberFormatException if the header is present but not numeric.
        val serverTime = response.header("X-Server-Time-Ms")?.toLong()

        if (serverTime == null) {
            // A missing header is only logged; no estimate is emitted for that response.
            GlobalLogger.current?.warn(null, NoServerTimeHeaderMessage)
        } else {
            val end = System.currentTimeMillis()
            val roundTripTime = end - start
            // Example: start 1000 and end 1200 give a round trip of 200 and our time 1100; a
            // header of 1250 gives an offset of -150.
            val approximateOurTime = start + roundTripTime / 2
            serverTimeSubject.onNext(
                ServerTime(
                    approximateOurTime - serverTime,
                    roundTripTime
                )
            )
        }
        return response
    }

    object NoServerTimeHeaderMessage : () -> String {
        override fun invoke(): String = "Response has no server time header."
    }
}
