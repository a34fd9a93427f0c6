/*
 * Defines the form-encoded POST that asks the server whether a username exists, returning a Single
 * of Result that wraps the parsed JSON.
 */
package com.solrorex.keeping.checkemail

import io.reactivex.Single
import net.elrarix.Result
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CheckEmailApi {

    @FormUrlEncoded
    @POST("/oauth/check-username")
    fun checkUsername(
        @Field(value = "client_id") clientId: Int,
        @Field(value = "client_secret") clientSecret: String,
        @Field(value = "username") username: String
    ): Single<Result<RetrofitCheckEmailAddressResult>>

    companion object {
        // Builds a copy of the given Retrofit with a Moshi converter added, reusing the base
        // instance's other settings and leaving the base unchanged.
        fun createApi(baseRetrofit: Retrofit): CheckEmailApi {
            val retrofit = baseRetrofit.newBuilder()
                .addConverterFactory(MoshiConverterFactory.create())
                .build()

            return retrofit.create(CheckEmailApi::class.java)
        }
    }
}
