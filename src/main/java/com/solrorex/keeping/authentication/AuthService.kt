/*
 * Declares the form-encoded OAuth calls: password login, token refresh, exchange of a magic-link
 * code, and the request that sends that link, each returning a Single of Result. Instances come
 * from create, which builds on a given Retrofit.
 */
package com.solrorex.keeping.authentication

import net.elrarix.Result
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthService {
    /**
     * grant_type selects the flow. The three token calls share one endpoint and differ only in
     * that value and their extra fields.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun refresh(@Field("grant_type") grantType: String = "refresh_token", @Field("client_id") apiVersion: Int, @Field("client_secret") clientSecret: String, @Field("refresh_token") refreshToken: String): Single<Result<ApiAuthToken>>

    @FormUrlEncoded
    @POST("oauth/token")
    fun loginWithMagicLink(@Field("grant_type") grantType: String = "authorization_code", @Field("client_id") apiVersion: Int, @Field("client_secret") clientSecret: String, @Field("redirect_uri") redirectUri: String = "example-android://login", @Field("code") code: String, @Field("scope") scope: String = " "): Single<Result<ApiAuthToken>>

    @FormUrlEncoded
    @POST("oauth/email-authorization-code")
    fun requestMagicLink(@Field("client_id") apiVersion: Int, @Field("client_secret") clientSecret: String, @Field("username") email: String): Single<Result<MagicLinkResult>>

    /**
     * Retrofit leaves a null oneTimePassword out of the form, so one call serves logins with and
     * without the second step.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun login(@Field("grant_type") grantType: String = "password", @Field("client_id") apiVersion: Int, @Field("client_secret") clientSecret: String, @Field("username") email: String, @Field("password") password: String, @Field("2sv_one_time_password") oneTimePassword: String? = null, @Field("scope") scope: String = " "): Single<Result<ApiAuthToken>>

    companion object {
        fun create(baseRetrofit: Retrofit): AuthService {
            // newBuilder copies the base settings without changing the base instance. The RxJava2
            // adapter lets these methods return Single.
            val retrofit = baseRetrofit.newBuilder().apply {
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            }.build()

            return retrofit.create(AuthService::class.java)
        }
    }
}
