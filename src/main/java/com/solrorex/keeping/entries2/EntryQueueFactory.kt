/*
 * Builds a CommandQueue for a date, given a state-refresh action and a callback for when the queue
 * completes.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import io.reactivex.Single
import org.joda.time.LocalDate

interface EntryQueueFactory {
    fun createQueue(
        date: LocalDate,
        refreshAction: (EntriesState) -> Single<EntriesState>,
        onQueueComplete: () -> Unit
    ): CommandQueue
}
