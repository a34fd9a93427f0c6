/*
 * Per-day view offering an entries stream, an ongoing provider and a running flag.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.entries.ongoing.OngoingProvider

interface DayState {
	fun observeEntries(): io.reactivex.Observable<EntriesState>

	fun getState(): OngoingProvider
	val isRunning: Boolean
}
