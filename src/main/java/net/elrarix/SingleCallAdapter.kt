/*
 * Hands a Retrofit call straight to the RxJava2 adapter built with the given scheduler, returning
 * its Single without changing values or errors. Unlike ResultSingleCallAdapter, failures stay as
 * error signals rather than becoming Result values.
 */
package net.elrarix

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class SingleCallAdapter<R>(
        private val responseType: Type,
        private val rxDelegate: CallAdapter<R, Single<*>>
) : CallAdapter<R, Single<*>> {

    override fun adapt(call: Call<R>): Single<*> {
        return rxDelegate.adapt(call)
    }

    override fun responseType(): Type {
        return responseType
    }

    companion object {
        fun create(
                returnType: Type,
                responseType: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit,
                scheduler: Scheduler
        ) : SingleCallAdapter<Any>  {
            // The delegate is looked up for returnType, the full declared type, while responseType
            // is only reported back to Retrofit through responseType().
            val delegate = createDelegate(scheduler, returnType, annotations, retrofit)
            return SingleCallAdapter(responseType, delegate)
        }

        @Suppress("UNCHECKED_CAST")
        private fun createDelegate(
                scheduler: Scheduler,
                type: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit
        ) : CallAdapter<Any, Single<*>> {
            // The cast assumes that the factory returns an adapter producing a Single for this
            // return type.
            return RxJava2CallAdapterFactory.createWithScheduler(scheduler)
                    .get(type, annotations, retrofit) as CallAdapter<Any, Single<*>>
        }
    }
}
