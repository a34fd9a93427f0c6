/*
 * Feedback API where the mark calls record user actions and observeInfo streams the resulting
 * info; create wires the default service to preferences storage built from a Context.
 */
package com.solrorex.keeping.feedback

import android.content.Context

interface AppFeedbackService {
    fun observeInfo(): io.reactivex.Observable<AppFeedbackInfo>

    fun markShown()

    fun markDismissed()

    fun markEntryCreated()

    fun markRated()

    companion object {
        fun create(context: Context): AppFeedbackService {
            return DefaultAppFeedbackService(appFeedbackRepository = FeedbackPreferencesStorage(context))
        }
    }
}
