/*
 * Builds the base OkHttpClient. For each request, HeaderInterceptor runs first and then the server
 * time interceptor.
 */
package com.solrorex.keeping.api.impl

import com.solrorex.keeping.clock.ServerTimeInterceptor
import okhttp3.OkHttpClient

class HttpClientFactory(private val serverTimeInterceptor: ServerTimeInterceptor) {

    fun createClient(): OkHttpClient {
        val httpBuilder = OkHttpClient.Builder()
        httpBuilder.addInterceptor(HeaderInterceptor)
        httpBuilder.addInterceptor(serverTimeInterceptor)

        return httpBuilder.build()
    }
}
