/*
 * Turns the break editor's status stream into formatted start, end and duration values for the
 * entry-times view. Each status is combined with the duration formatter, the time formatter and a
 * duration stream. switchMap drops the previous combination whenever a new status arrives.
 */
package com.solrorex.keeping

import com.solrorex.keeping.breakediting.BreakEditor
import com.solrorex.keeping.breakediting.EditingTimesBreak
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.times.EntryTimesViewModel
import com.solrorex.keeping.ui.editentry.times.FormattedTime
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import org.joda.time.DateTime
import org.joda.time.LocalDate

class BreakTimesPresenter(
        private val date: LocalDate,
        private val editor: BreakEditor,
        private val formatterProvider: FormatterProvider,
        private val durationInteractor: TimesheetTotals
) : EntryTimesProvider {

    /**
     * Built on first access, then returned as the same Observable instance to every caller of
     * observeEntryTimes.
     */
    private val entryTimes: Observable<EntryTimesViewModel> by lazy {
        editor.status
                .switchMap { buildEntryTimes(it) }
    }

    private fun buildEntryTimes(status: EditingTimesBreak): Observable<EntryTimesViewModel> {
        // A missing start is replaced by the current time once per status, so the shown start does
        // not move until the next status arrives.
        val startTime = status.startTime ?: DateTime.now()
        // With an end time, the duration comes from getTotalBetween over start and end. Without
        // one, it falls back to getDayTotal for the presenter's date from the start.
        val duration = status.endTime?.let { durationInteractor.getTotalBetween(startTime, it) }
            ?: durationInteractor.getDayTotal(date, startTime)

        return Observables
                .combineLatest(
                        formatterProvider.observeDurationFormatter(),
                        formatterProvider.observeTimeFormatter(),
                        duration
                ) { durationFormatter, timeFormatter, duration ->
                    EntryTimesViewModel(
                            FormattedTime(
                                    startTime.toLocalTime(),
                                    timeFormatter.formatTime(startTime.toLocalTime())),
                            status.endTime?.let(
                                    { time ->
                                        FormattedTime(
                                            time.toLocalTime(),
                                            timeFormatter.formatTime(time.toLocalTime())
                                        )
                                    }
                            ),
                            durationFormatter.format(duration)
                    )
                }
    }

    override fun observeEntryTimes(): Observable<EntryTimesViewModel> = entryTimes
}
