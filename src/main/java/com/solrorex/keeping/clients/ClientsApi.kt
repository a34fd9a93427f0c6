/*
 * Declares Retrofit endpoints that list and create clients under an organisation, each wrapped in
 * a Single of Result. It also builds the service from an existing Retrofit instance.
 */
package com.solrorex.keeping.clients

import com.solrorex.keeping.internal.ClientAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Single
import net.elrarix.Result
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ClientsApi {

    @GET("organisations/{organisationId}/clients")
    fun listClients(@Path("organisationId") organisationId: Int): Single<Result<ClientsListResult>>

    @POST("organisations/{organisationId}/clients")
    fun createClient(
            @Path("organisationId") organisationId: Int,
            @Body request: CreateClientRequest
    ): Single<Result<CreateClientResult>>

    companion object Factory {

        fun createService(baseRetrofit: Retrofit): ClientsApi {
            // newBuilder copies the base settings. addConverterFactory appends after the base's
            // converters, and Retrofit uses the first factory that handles a type, so converters
            // already on the base take precedence over this Moshi one.
            val retrofit = baseRetrofit.newBuilder()
                    .apply {
                        // ClientAdapter is registered so Moshi can read and write the client types
                        // these endpoints carry.
                        val moshi = Moshi.Builder()
                                .add(ClientAdapter)
                        addConverterFactory(MoshiConverterFactory.create(moshi.build()))
                    }.build()

            return retrofit.create(ClientsApi::class.java)
        }

    }
}
