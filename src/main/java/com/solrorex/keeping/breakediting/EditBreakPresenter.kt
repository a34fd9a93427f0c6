/*
 * Edits a break's notes and start and end times and publishes the resulting state along with a
 * validity verdict. Notes go into a local replaying subject. Time changes are handed to the shared
 * time streams and come back from them as events. All three kinds of event are merged and folded
 * over a seed built from the running entry. The folded state is then combined with the server
 * time, fetched every second, to judge validity. The result is shared, so each subscriber sees the
 * latest state, and the pipeline runs only while someone subscribes.
 */
package com.solrorex.keeping.breakediting

import app.log.GlobalLogger
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.editing.EditingTimeStreams
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entry.EntryValidity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class EditBreakPresenter(
        private val date: LocalDate,
        private val timeEntry: RunningEntry?,
        private val selectTimesInteractor: EditingTimeStreams,
        private val serverTimeProvider: ServerTimeSource
) : BreakEditor {

    /**
     * Keeps every notes change, so each new subscription to events replays them in order before
     * any later ones.
     */
    private val eventSubject = ReplaySubject.create<EditEvent>()

    override fun setNotes(notes: String) {
        GlobalLogger.current?.info { "Setting notes: \"$notes\"" }
        eventSubject.onNext(EditEvent.SetNotes(notes))
    }

    /**
     * Times bypass eventSubject; they reach status only when the interactor's startTime and
     * endTime streams emit them back into events.
     */
    override fun setEndTime(endTime: LocalTime?) {
        GlobalLogger.current?.info { "Setting end time: $endTime." }
        selectTimesInteractor.setEndTime(endTime)
    }

    override fun setStartTime(startTime: LocalTime?) {
        GlobalLogger.current?.info { "Setting start time: $startTime." }
        selectTimesInteractor.setStartTime(startTime)
    }

    /**
     * The scan emits the entry-derived seed at once, so the first state appears with the first
     * server time. distinctUntilChanged drops the per-second ticks that change nothing, because
     * the data class compares equal. replay(1) hands the latest state to late subscribers.
     */
    override val status: Observable<EditingTimesBreak> by lazy {
        Observable
                .combineLatest(
                        events
                                .scan(TimesBreakData.fromTimeEntry(timeEntry),
                                        { entryData, event -> applyEvent(entryData, event) }),
                        serverTimes,
                        BiFunction { t1: TimesBreakData, t2: DateTime ->
                            toEditingTimesBreak(t1, t2)
                        })

                .distinctUntilChanged()

                .replay(1)

                .refCount()
    }

    /**
     * publish().refCount() shares one merged subscription among all downstream users and drops it
     * when the last one leaves.
     */
    private val events: Observable<EditEvent> by lazy {
        Observable.merge(
                listOf(
                        eventSubject,
                        selectTimesInteractor.startTime.map { EditEvent.SetStartTime(it) },
                        selectTimesInteractor.endTime.map { EditEvent.SetEndTime(it.orNull()) }))
                .publish()
                .refCount()
    }

    private fun applyEvent(
            previous: TimesBreakData,
            event: EditEvent
    ): TimesBreakData {
        return when (event) {
            is EditEvent.SetNotes -> previous.copy(notes = event.notes)
            is EditEvent.SetStartTime -> {
                // Places a time of day on the presenter's date in the default zone, so 09:30
                // becomes that date at 09:30; null clears the field.
                previous.copy(startTime = event.startTime?.let { date.toDateTime(it) })
            }
            is EditEvent.SetEndTime -> {
                previous.copy(endTime = event.endTime?.let { date.toDateTime(it) })
            }
        }
    }

    private val serverTimes: Observable<DateTime> by lazy {
        // Ticks at once and then every second. switchMap drops the previous request on each tick,
        // so a stale reply never replaces a newer one.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .switchMap { serverTimeProvider.serverTimes() }
                .map { it.currentDateTime() }
    }

    private fun toEditingTimesBreak(data: TimesBreakData, time: DateTime): EditingTimesBreak {
        var reasons = emptyList<EntryValidity.Invalid.InvalidReason>()
        // Flags only the case where the original entry had an end and the edit has removed it.
        if (timeEntry?.endedAt != null && data.endTime == null) {
            reasons += EntryValidity.Invalid.InvalidReason.MissingEndTime
        }
        // For example, start 10:15 with no end against a server time of 10:00 gives
        // OngoingInFuture. Both reasons can appear together.
        if (data.startTime != null && data.endTime == null && data.startTime > time) {
            reasons += EntryValidity.Invalid.InvalidReason.OngoingInFuture
        }

        val status = if (reasons.isEmpty()) {
            EntryValidity.Valid
        } else {
            EntryValidity.Invalid(reasons)
        }

        return EditingTimesBreak(data.startTime, data.endTime, data.notes, status)
    }

    private data class TimesBreakData(
            val notes: String,
            val startTime: DateTime?,
            val endTime: DateTime?) {

        companion object TimesBreakDataFactory {
            fun fromTimeEntry(timeEntry: RunningEntry?): TimesBreakData {
                // The notes are seeded from the entry's notes, which its projectName holds, or
                // empty when there is no entry.
                val notes = timeEntry?.projectName ?: ""
                val startTime = timeEntry?.startedAt
                val endTime = timeEntry?.endedAt

                return TimesBreakData(notes, startTime, endTime)
            }
        }
    }

    /**
     * applyEvent's when must cover every subclass, so adding an event requires a new branch there.
     */
    private sealed class EditEvent {
        data class SetNotes(val notes: String) : EditEvent()
        data class SetStartTime(val startTime: DateTime?) : EditEvent()
        data class SetEndTime(val endTime: DateTime?) : EditEvent()
    }
}
