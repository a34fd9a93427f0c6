/*
 * Turns one day's entry stream into an ongoing-entry signal. Only Loaded states are read. The last
 * OngoingTimeEntry or OngoingHoursEntry becomes an OngoingEntry tagged with the organisation and
 * user ids, and no such entry becomes an empty Option. Repeats are dropped, a vanished ongoing
 * entry is reported as a StoppedEntry, and replay(1).refCount() hands the latest value to late
 * subscribers.
 */
package com.solrorex.keeping.entries.ongoing

import arrow.core.Option
import com.solrorex.keeping.entries.DayState
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.TimesheetDay
import io.reactivex.Observable

class DayOngoingProvider(
    private val organisationId: Int,
    private val userId: Int,
    private val dayTimesheetInteractor: DayState
) : OngoingProvider {

    /**
     * The lazy delegate builds the chain once per provider, on first access. Loading and other
     * non-Loaded states emit nothing.
     */
    override val ongoing: Observable<Option<OngoingState>> by lazy {
        dayTimesheetInteractor
            .observeEntries()
            .filter { it is EntriesState.Loaded }
            .map { it as EntriesState.Loaded }
            .map<Option<OngoingState>> {
                Option.fromNullable(pickEntry(it))
                    .map {
                        OngoingState.OngoingEntry(
                            entry = it,
                            organisationId = organisationId,
                            userId = userId
                        )
                    }
            }
            .distinctUntilChanged()
            // An ongoing entry that disappears is reported once as stopped
            .scan { previous, current ->
                val previousState = previous.orNull()
                val currentState = current.orNull()
                when {
                    // Scan compares against its own last output. Example: upstream
                    // Some(OngoingEntry(a)) then None comes out as Some(OngoingEntry(a)) then
                    // Some(StoppedEntry(a)). The next distinct upstream value then passes
                    // unchanged, so the stop is reported once.
                    previousState is OngoingState.OngoingEntry && currentState == null -> {
                        Option.just(
                            OngoingState.StoppedEntry(
                                entry = previousState.entry,
                                organisationId = organisationId,
                                userId = userId
                            )
                        )
                    }
                    else -> current
                }
            }
            .replay(1).refCount()
    }

    private fun pickEntry(
        loaded: EntriesState.Loaded
    ): TimesheetDay? {
        return when (loaded) {
            is EntriesState.Loaded.Empty -> null
            is EntriesState.Loaded.NonEmpty ->
                loaded.entries
                    .filter {
                        // Only the two ongoing subclasses count. With several, lastOrNull takes
                        // the latest in list order; with none it gives null.
                        when (it) {
                            is OngoingTimeEntry,
                            is OngoingHoursEntry -> true
                            else -> false
                        }
                    }.lastOrNull()
        }
    }
}
