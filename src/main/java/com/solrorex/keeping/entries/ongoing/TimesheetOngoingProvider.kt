/*
 * Merges the ongoing signals of the days that observeOngoing announces into one timesheet-wide
 * stream. Values are tagged with their date, and a scan decides whether to keep the held state or
 * take the new one. Dates are then dropped, repeats filtered and each value logged at debug level.
 * The latest value is replayed to new subscribers.
 */
package com.solrorex.keeping.entries.ongoing

import app.log.GlobalLogger
import arrow.core.Option
import com.solrorex.keeping.entries.TimesheetInteractor2
import io.reactivex.Observable

class TimesheetOngoingProvider(
    private val timesheetInteractor: TimesheetInteractor2
) : OngoingSource {

    override val ongoing: Observable<Option<OngoingState>> by lazy {
        // flatMap keeps every announced day's stream subscribed, so values from older days can
        // still interleave.
        timesheetInteractor.observeOngoing()
            .flatMap { (date, dayState) ->
                dayState.getState().ongoing.map { date to it }
            }
            // Keeps the previous day's state while the current day has no ongoing entry
            .scan { dateWithPrevious, dateWithCurrent ->
                val (previousDate, previous) = dateWithPrevious
                val (currentDate, current) = dateWithCurrent

                val previousState = previous.orNull()
                val currentState = current.orNull()

                when {
                    // A held StoppedEntry is never replaced by an empty state.
                    previousState is OngoingState.StoppedEntry && currentState == null -> {
                        previousDate to previous
                    }

                    // Example: day A holds OngoingEntry(a) and day B emits None, so A's entry
                    // stays.
                    previousDate != currentDate && currentState == null -> {
                        previousDate to previous
                    }

                    // A stop from a different day than the held state is ignored.
                    currentState is OngoingState.StoppedEntry && previousDate != currentDate -> {
                        previousDate to previous
                    }

                    else -> currentDate to current
                }
            }
            .map { (_, current) -> current }
            .distinctUntilChanged()
            .doOnNext {
                GlobalLogger.current?.debug { "Ongoing entry: ${it.orNull()}" }
            }
            .replay(1).refCount()
    }
}
