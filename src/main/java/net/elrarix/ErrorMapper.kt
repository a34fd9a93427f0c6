/*
 * Turns an error from an Rx Single into a Result failure: HTTP status errors and I/O errors are
 * emitted as successful values holding an HttpError, while any other throwable is re-signalled
 * unchanged.
 */
package net.elrarix

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.IOException

internal object ErrorMapper : Function<Throwable, SingleSource<out Result<Any>>> {
    override fun apply(t: Throwable): SingleSource<out Result<Any>> {
        return when (t) {
            is HttpException -> Single.just(Result.failure(t.response().toHttpError()))
            is IOException -> Single.just(Result.failure(HttpError.NetworkError(t)))
            else -> Single.error(t)
        }
    }
}
