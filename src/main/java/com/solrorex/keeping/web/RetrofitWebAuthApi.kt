/*
 * Posts to web-auth-codes with no body and parses the reply into RetrofitWebAuthCodeResult. The
 * client is built from the base Retrofit plus a default Moshi converter.
 */
package com.solrorex.keeping.web

import net.elrarix.Result
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.POST

interface RetrofitWebAuthApi {
  @POST("web-auth-codes")
  fun requestWebAuthCode(): Single<Result<RetrofitWebAuthCodeResult>>

  companion object Factory {
    fun create(baseRetrofit: Retrofit): RetrofitWebAuthApi {
      val retrofit = baseRetrofit.newBuilder()
          .addConverterFactory(provideMoshiConverter())
          .build()
      return retrofit.create(RetrofitWebAuthApi::class.java)
    }

    private fun provideMoshiConverter(): MoshiConverterFactory {
      // No custom adapters are registered here.
      return MoshiConverterFactory.create()
    }
  }
}
