/*
 * Builds each queue as a TimesheetCommandQueue wired to the given refresh action and
 * queue-complete callback.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import io.reactivex.Single
import org.joda.time.LocalDate

class DefaultEntryQueueFactory : EntryQueueFactory {

    override fun createQueue(
        date: LocalDate,
        refreshAction: (EntriesState) -> Single<EntriesState>,
        onQueueComplete: () -> Unit
    ): CommandQueue {
        return TimesheetCommandQueue(refreshAction, onQueueComplete)
    }

}
