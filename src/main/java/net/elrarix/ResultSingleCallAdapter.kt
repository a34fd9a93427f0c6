/*
 * Wraps the RxJava2 adapter so that a Retrofit call yields a Single of Result. Each emitted body
 * is wrapped as a success by ResultMapper, then ErrorMapper turns HTTP and I/O errors into failure
 * emissions. The companion builds the Rx delegate for the full return type and keeps responseType
 * separately to report back to Retrofit.
 */
package net.elrarix

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultSingleCallAdapter<R>(
        private val responseType: Type,
        private val rxDelegate: CallAdapter<R, Single<*>>
) : CallAdapter<R, Single<*>> {

    /**
     * Order matters: map runs before onErrorResumeNext, so a failure produced by ErrorMapper is
     * not wrapped again as a success by ResultMapper.
     */
    override fun adapt(call: Call<R>): Single<*> =
            rxDelegate.adapt(call)
                    .map(ResultMapper)
                    .onErrorResumeNext(ErrorMapper)

    override fun responseType(): Type = responseType

    companion object {
        fun create(
                returnType: Type,
                responseType: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit,
                scheduler: Scheduler
        ) : ResultSingleCallAdapter<Any>  {
            val delegate = createDelegate(scheduler, returnType, annotations, retrofit)
            return ResultSingleCallAdapter(responseType, delegate)
        }

        @Suppress("UNCHECKED_CAST")
        private fun createDelegate(
                scheduler: Scheduler,
                type: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit
        ) : CallAdapter<Any, Single<*>> {
            return RxJava2CallAdapterFactory.createWithScheduler(scheduler)
                    .get(type, annotations, retrofit) as CallAdapter<Any, Single<*>>
        }
    }
}
