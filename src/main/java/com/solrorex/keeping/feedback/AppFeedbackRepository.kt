/*
 * Storage port: observe emits the saved info once, save persists a new state.
 */
package com.solrorex.keeping.feedback

interface AppFeedbackRepository {
    fun save(value: AppFeedbackInfo): io.reactivex.Completable

    fun observe(): io.reactivex.Single<AppFeedbackInfo>
}
