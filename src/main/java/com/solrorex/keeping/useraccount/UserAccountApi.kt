/*
 * Declares the GET call that fetches the user account. Its Retrofit client is built from a shared
 * base, with a Moshi converter that registers every ApiUserAccountAdapter adapter.
 */
package com.solrorex.keeping.useraccount

import com.squareup.moshi.Moshi
import com.solrorex.keeping.useraccounts.internal.ApiUserAccountAdapter
import io.reactivex.Single
import net.elrarix.Result
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface UserAccountApi {

  /**
   * Both query flags default to true when callers omit them.
   */
  @GET("user-account")
  fun userAccount(
    @Query("reference_assigned_task_ids") referencedAssignedTaskIds: Boolean = true,
    @Query("include_tasks_separately") includeTasksSeparately: Boolean = true
  ): Single<Result<UserAccount>>

  companion object Factory {
    fun create(baseRetrofit: Retrofit): UserAccountApi {
      // newBuilder keeps the base settings and adds this converter for this client alone.
      val retrofit = baseRetrofit.newBuilder()
          .addConverterFactory(provideMoshiConverter())
          .build()
      return retrofit.create(UserAccountApi::class.java)
    }

    private fun provideMoshiConverter(): MoshiConverterFactory {
      return MoshiConverterFactory.create(provideMoshi())
    }

    private fun provideMoshi(): Moshi {
      val builder = Moshi.Builder()

      ApiUserAccountAdapter.adapters.forEach {
        builder.add(it)
      }

      return builder.build()
    }
  }
}
