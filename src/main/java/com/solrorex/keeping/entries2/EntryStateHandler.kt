/*
 * Contract for a state change: handleEntries and handleNoEntries give the immediate local result,
 * and process gives the result after the server call.
 */
package com.solrorex.keeping.entries2

import com.solrorex.keeping.entries.EntriesState
import io.reactivex.Single

interface EntryStateHandler {
    fun process(currentState: EntriesState.Loaded): Single<EntriesState>
    fun handleEntries(entries: EntriesState.Loaded.NonEmpty): EntriesState
    fun handleNoEntries(noEntries: EntriesState.Loaded.Empty): EntriesState
}
