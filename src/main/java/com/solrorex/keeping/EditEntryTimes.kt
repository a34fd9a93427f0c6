/*
 * Turns the entry being edited into a view model of formatted start time, end time and duration.
 * Each editor emission builds a stream combining the latest duration formatter, time formatter and
 * duration total. A change to either formatter or to the total therefore re-emits the view model
 * with fresh text.
 */
package com.solrorex.keeping

import com.solrorex.keeping.editing.EditingTimesEntry
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.formatting.DurationFormatter
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.formatting.TimeFormatter
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.times.EntryTimesViewModel
import com.solrorex.keeping.ui.editentry.times.FormattedTime
import io.reactivex.Observable
import io.reactivex.functions.Function3
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

class EditEntryTimes(
        private val date: LocalDate,
        private val editor: TimesEntryEditor,
        private val formatterProvider: FormatterProvider,
        private val durationInteractor: TimesheetTotals
) : EntryTimesProvider {

    /**
     * Built once per instance and shared by every subscriber. switchMap disposes the inner stream
     * made for an earlier editor entry as soon as a newer entry arrives.
     */
    private val entryTimes: Observable<EntryTimesViewModel> by lazy {
        editor.observe().switchMap { createEntryTimes(it) }
    }

    override fun observeEntryTimes(): Observable<EntryTimesViewModel> {
        return entryTimes
    }

    private fun createEntryTimes(it: EditingTimesEntry): Observable<out EntryTimesViewModel> {
        // Falls back to the current time when no start time is set
        val startTime = it.startTime ?: DateTime.now()
        return Observable.combineLatest(
                formatterProvider.observeDurationFormatter(),
                formatterProvider.observeTimeFormatter(),
                it.endTime?.let { endTime -> durationInteractor.getTotalBetween(startTime, endTime) } ?: durationInteractor.getDayTotal(date, startTime),
                Function3 { durationFormatter: DurationFormatter, timeFormatter: TimeFormatter, duration: Seconds ->
                    EntryTimesViewModel(
                            FormattedTime(startTime.toLocalTime(), timeFormatter.formatTime(startTime.toLocalTime())),
                            it.endTime?.let { FormattedTime(it.toLocalTime(), timeFormatter.formatTime(it.toLocalTime())) },
                            durationFormatter.format(duration)
                    )
                }
        )
    }

}
