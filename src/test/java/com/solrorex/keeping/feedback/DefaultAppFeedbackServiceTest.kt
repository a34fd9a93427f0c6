/*
 * Checks that DefaultAppFeedbackService counts dismissals, saves each new count to its repository
 * and replays the latest info to new subscribers.
 */
package com.solrorex.keeping.feedback

import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultAppFeedbackServiceTest {

    @Test
    fun dismissalsAreCountedSavedAndReplayed() {
        val saved = mutableListOf<AppFeedbackInfo>()
        // An in-memory repository that records every saved value and always starts from DEFAULT.
        val repository = object : AppFeedbackRepository {
            override fun save(value: AppFeedbackInfo) = Completable.fromAction { saved += value }
            override fun observe() = Single.just(DefaultAppFeedbackInfo.DEFAULT)
        }
        val service = DefaultAppFeedbackService(repository)
        // Subscribes before any dismissal, so the service has loaded its initial info first.
        service.observeInfo().test()

        service.markDismissed()
        service.markDismissed()

        assertEquals(2, saved.last().numberOfTimesDismissed)
        // A fresh subscription sees the counted value, not the repository's DEFAULT.
        assertEquals(2, service.observeInfo().test().values().last().numberOfTimesDismissed)
    }
}
