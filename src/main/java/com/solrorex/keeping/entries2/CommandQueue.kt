package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import f.b.j_2

/**
 * Commands are added through enqueue; resulting states are exposed on states.
 */
interface CommandQueue {
    val states: j_2<EntriesState>

    fun enqueue(command: EntryStateHandler)

    fun isEmpty(): Boolean
}
