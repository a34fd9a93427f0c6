/*
 * A two-case result holding either a success value or an HttpError; map and flatMap transform only
 * successes and pass a Failure through as it is, while fold reduces either case to one value.
 */
package net.elrarix

sealed class Result<out R> {

    data class Success<out R>(val value: R) : Result<R>()
    /**
     * Extends Result<Nothing>, so the same Failure can be returned as any Result<X>.
     */
    data class Failure(val httpError: HttpError) : Result<Nothing>()

    fun <X> flatMap(f: (R) -> Result<X>): Result<X> = when (this) {
        is Success -> f(value)
        is Failure -> this
    }

    fun <X> map(f: (R) -> X): Result<X> = when (this) {
        is Success -> Success(f(value))
        is Failure -> this
    }

    fun <X> fold(fl: (HttpError) -> X, fr: (R) -> X): X = when (this) {
        is Failure -> fl(httpError)
        is Success -> fr(value)
    }

    companion object {
        fun<R> success(value: R): Result<R> = Success(value)
        fun failure(httpError: HttpError) = Failure(httpError)
    }
}
