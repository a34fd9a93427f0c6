package net.elrarix

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Maps the value of a Success; a Failure passes through unchanged.
 */
fun <T, R> Single<Result<T>>.mapResult(f: (T) -> R): Single<Result<R>> = map { it.map(f) }

/**
 * Continues a Success with f's stream; a Failure is emitted as it is and f never runs.
 */
fun <T, R> Observable<Result<T>>.flatMapResult(f: (T) -> Observable<Result<R>>): Observable<Result<R>> =
    flatMap { result -> result.fold({ Observable.just<Result<R>>(Result.failure(it)) }, f) }

/**
 * Maps the value of each Success; a Failure passes through unchanged.
 */
fun <T, R> Observable<Result<T>>.mapResult(f: (T) -> R): Observable<Result<R>> = map { it.map(f) }

/**
 * Continues a Success with f's Single; a Failure is emitted as it is and f never runs.
 */
fun <T, R> Single<Result<T>>.flatMapResult(f: (T) -> Single<Result<R>>): Single<Result<R>> =
    flatMap { result -> result.fold({ Single.just<Result<R>>(Result.failure(it)) }, f) }
