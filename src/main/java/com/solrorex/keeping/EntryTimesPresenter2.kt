/*
 * Turns one running time entry into a stream of display-ready times for the edit-entry screen. The
 * stream is built once, on the first call of observeEntryTimes, by combining the duration
 * formatter, the time formatter and the entry's duration stream. Whenever any of them emits again,
 * the view model is formatted afresh.
 */
package com.solrorex.keeping

import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.times.EntryTimesViewModel
import com.solrorex.keeping.ui.editentry.times.FormattedTime
import io.reactivex.Observable
import io.reactivex.functions.Function3

class EntryTimesPresenter2(
    private val entry: RunningTimeEntry,
    private val formatterProvider: FormatterProvider,
    private val durationInteractor: TimesheetTotals
) : EntryTimesProvider {

    private val entryTimes: Observable<EntryTimesViewModel> by lazy {
        val startedAt = entry.startedAt
        // Only a FinishedTimesEntry has an end, so for a still running entry endedAt is null and
        // the view model's endTime is null.
        val endedAt = (entry as? FinishedTimesEntry)?.endedAt
        val duration = durationInteractor.getEntryDuration(entry)

        // combineLatest emits nothing until all three sources have emitted at least once.
        Observable.combineLatest(
            formatterProvider.observeDurationFormatter(),
            formatterProvider.observeTimeFormatter(),
            duration,
            Function3 { durationFormatter, localTimeFormatter, d ->
                EntryTimesViewModel(
                    startTime = FormattedTime(
                        time = startedAt.toLocalTime(),
                        text = localTimeFormatter.formatTime(
                            time = startedAt.toLocalTime()
                        )
                    ),
                    endTime = endedAt?.let {
                        FormattedTime(
                            time = it.toLocalTime(),
                            text = localTimeFormatter.formatTime(
                                time = it.toLocalTime()
                            )
                        )
                    },
                    durationText = durationFormatter.format(d)
                )
            }
        )
    }

    override fun observeEntryTimes(): Observable<EntryTimesViewModel> {
        return entryTimes
    }
}
