package com.solrorex.keeping.checkemail

import net.elrarix.d_2
import f.b.p
import l.o.a.a_2
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CheckEmailApi {

    /**
     * Form-encoded POST; client id and secret are sent with every call alongside the username.
     */
    @FormUrlEncoded
    @POST("/oauth/check-username")
    fun checkUsername(
        @Field(value = "client_id") clientId: Int,
        @Field(value = "client_secret") clientSecret: String,
        @Field(value = "username") username: String
    ): p<d_2<RetrofitCheckEmailAddressResult>>

    companion object {
        // Builds a new Retrofit from the shared one, so the added setting applies only to this
        // API.
        fun createApi(baseRetrofit: Retrofit): CheckEmailApi {
            val retrofit = baseRetrofit.newBuilder()
                .a(a_2.a())
                .build()

            return retrofit.create(CheckEmailApi::class.java)
        }
    }
}
