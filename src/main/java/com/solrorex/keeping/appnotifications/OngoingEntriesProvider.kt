/*
 * Reads the source's ongoing stream on first access and returns that same reference every time
 * after that.
 */
package com.solrorex.keeping.appnotifications

import com.solrorex.keeping.entries.ongoing.OngoingSource

class OngoingEntriesProvider(
    private val ongoingInteractor: OngoingSource
) {
    val ongoingEntries by lazy {
        ongoingInteractor.ongoing
    }
}
