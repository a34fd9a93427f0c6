/*
 * Contract for a queue that takes handler commands and exposes the resulting entries states as a
 * stream.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import io.reactivex.Observable

interface CommandQueue {
    val states: Observable<EntriesState>

    fun enqueue(command: EntryStateHandler)

    fun isEmpty(): Boolean
}
