/*
 * Sets JSON Accept and Content-Type headers on every request.
 */
package com.solrorex.keeping.api.impl

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

object HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        val requestBuilder = originRequest.newBuilder()
        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("Content-Type", "application/json")
        // Also sets the device locale's language tag, read per request so a locale change applies
        // to the next call. header() replaces any existing value.
        requestBuilder.header("Accept-Language", Locale.getDefault().toLanguageTag())

        val response = chain.proceed(requestBuilder.build())

        return response
    }
}
