package net.elrarix

import io.reactivex.Single

/**
 * Maps the value of a Success; a Failure passes through unchanged.
 */
fun <T, R> Single<Result<T>>.mapResult(f: (T) -> R): Single<Result<R>> = map { it.map(f) }
