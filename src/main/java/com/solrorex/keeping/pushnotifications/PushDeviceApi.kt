/*
 * Declares the Retrofit endpoint that registers a user's device for push, posting a RetrofitDevice
 * and returning the parsed response wrapped in Result.
 */
package com.solrorex.keeping.pushnotifications

import net.elrarix.Result
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PushDeviceApi {

    @POST("/users/{userId}/push-devices")
    fun registerDevice(
        @Path("userId") userId: Int,
        @Body device: RetrofitDevice,
    ): Single<Result<RetrofitRegisterDeviceResult>>

    companion object Factory {
        fun create(baseRetrofit: Retrofit): PushDeviceApi {
            // Keeps the base Retrofit's settings and adds a Moshi converter for this API's JSON
            // bodies.
            val retrofit = baseRetrofit.newBuilder()
                .addConverterFactory(MoshiConverterFactory.create())
                .build()

            return retrofit.create(PushDeviceApi::class.java)
        }
    }
}
