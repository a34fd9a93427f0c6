/*
 * Builds a Retrofit for the given base URL and OkHttp client. It uses the shared JSON converters
 * and a call adapter factory for Result-typed calls.
 */
package com.solrorex.keeping.api.impl

import common.network.result.JsonConverters
import net.elrarix.ResultCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitFactory(private val baseUrl: String) {

    fun createRetrofit(client: OkHttpClient): Retrofit {

        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.addConverterFactory(JsonConverters.create())
        builder.addCallAdapterFactory(ResultCallAdapterFactory.create())
        builder.client(client)
        return builder.build()
    }
}
