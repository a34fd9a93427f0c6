/*
 * Adapts a Retrofit call into a Result by executing it synchronously on the calling thread.
 * Unit-typed endpoints succeed on any successful status, including 204. For other types, a
 * non-2xx, 204 or 205 response becomes an HttpError failure, and an IOException becomes
 * NetworkError.
 */
package net.elrarix

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Type

class ResultCallAdapter<R> private constructor(
        private val responseType: Type)
    : CallAdapter<R, Result<R>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Result<R> {
        try {
            val response = call.execute()

            if (responseType == Unit::class.java && response.isSuccessful) {
                return emptySuccess()
            } else if (!isSuccessful(response)) {
                val httpError = response.toHttpError()
                return Result.failure(httpError)
            } else {
                // A qualifying response whose body is null throws NullPointerException, which the
                // IOException handler does not catch, so it reaches the caller.
                response.body()?.let { body ->
                    return Result.success(body)
                } ?: throw NullPointerException()
            }

        } catch (e: IOException) {
            return Result.failure(HttpError.NetworkError(e))
        }
    }

    /**
     * Casting Unit to R holds only because this is reached solely when responseType is Unit.
     */
    @Suppress("UNCHECKED_CAST")
    private fun emptySuccess(): Result<R> = Result.success(Unit as R)

    // 204 and 205 carry no body, so they are reported as errors
    private fun isSuccessful(response: Response<*>): Boolean =
            response.code() >= 200 &&
                    response.code() < 300 &&
                    response.code() != 204 &&
                    response.code() != 205

    companion object {
        fun create(responseType: Type) = ResultCallAdapter<Any>(responseType)
    }

}
