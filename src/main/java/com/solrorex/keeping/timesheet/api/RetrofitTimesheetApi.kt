/*
 * Declares the HTTP endpoints for a user's timesheet entries, and Factory.create builds Retrofit's
 * generated implementation of them. All four add calls post to users/{userId}/entries and differ
 * only in their body type. Update, delete, stop and resume put the entry id in the path.
 * TimesheetApiImpl wraps this interface and builds these bodies from domain requests.
 */
package com.solrorex.keeping.timesheet.api

import net.elrarix.Result
import com.solrorex.keeping.internal.DateTimeAdapter
import com.solrorex.keeping.internal.ExternalReferenceAdapter
import com.solrorex.keeping.internal.LocalDateAdapter
import com.solrorex.keeping.internal.LocalTimeAdapter
import com.solrorex.keeping.internal.RawEntriesAdapter
import com.solrorex.keeping.internal.SecondsAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Single
import org.joda.time.LocalDate
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call, reads and writes alike, answers with a list of RawEntry wrapped in Single and Result.
 */
interface RetrofitTimesheetApi {

    @GET("users/{userId}/entries")
    fun getEntries(@Path("userId") userId: Int, @Query("date") date: LocalDate): Single<Result<List<RawEntry>>>

    /**
     * This call shares its path and verb with the three add calls below, so only the body type
     * sets them apart.
     */
    @POST("users/{userId}/entries")
    fun addTimesEntry(@Path("userId") userId: Int, @Body entry: RetrofitCreateTimesEntry): Single<Result<List<RawEntry>>>

    @POST("users/{userId}/entries")
    fun addHoursEntry(@Path("userId") userId: Int, @Body entry: RetrofitCreateHoursEntry): Single<Result<List<RawEntry>>>

    @POST("users/{userId}/entries")
    fun addTimesBreak(@Path("userId") userId: Int, @Body entry: RetrofitCreateTimesBreak): Single<Result<List<RawEntry>>>

    @POST("users/{userId}/entries")
    fun addHoursBreak(@Path("userId") userId: Int, @Body entry: RetrofitCreateHoursBreak): Single<Result<List<RawEntry>>>

    @PUT("users/{userId}/entries/{entryId}")
    fun updateEntry(@Path("userId") userId: Int, @Path("entryId") entryId: Int, @Body entry: RetrofitUpdateEntry): Single<Result<List<RawEntry>>>

    @DELETE("users/{userId}/entries/{entryId}")
    fun deleteEntry(@Path("userId") userId: Int, @Path("entryId") entryId: Int): Single<Result<List<RawEntry>>>

    /**
     * Stop uses PUT and resume below uses POST. Neither sends a body, only the ids in the path.
     */
    @PUT("users/{userId}/entries/{entryId}/stop")
    fun stopEntry(@Path("userId") userId: Int, @Path("entryId") entryId: Int): Single<Result<List<RawEntry>>>

    @POST("users/{userId}/entries/{entryId}/resume")
    fun resumeEntry(@Path("userId") userId: Int, @Path("entryId") entryId: Int): Single<Result<List<RawEntry>>>

    companion object Factory {

        // Derives a Retrofit instance from the given one, adding the JSON adapters the timesheet calls need.
        fun create(baseRetrofit: Retrofit): RetrofitTimesheetApi {
            // newBuilder copies the base instance's settings, so the base instance itself is left
            // unchanged.
            val builder = baseRetrofit.newBuilder()
            // RawEntriesAdapter and ExternalReferenceAdapter are passed as single objects, while
            // the other adapters are built anew on each call of create.
            val moshi = Moshi.Builder()
                .add(RawEntriesAdapter)
                .add(LocalDateAdapter())
                .add(LocalTimeAdapter())
                .add(DateTimeAdapter())
                .add(SecondsAdapter())
                .add(ExternalReferenceAdapter)
                .build()
            // newBuilder keeps any converter factories the base already has, and Retrofit tries
            // factories in order, so this Moshi factory comes after them.
            builder.addConverterFactory(MoshiConverterFactory.create(moshi))
            // Retrofit builds the implementation at runtime from the annotations on the methods
            // above.
            return builder.build().create(RetrofitTimesheetApi::class.java)
        }
    }
}
