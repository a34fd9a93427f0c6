/*
 * Turns start and end time edits for one day into shared streams of absolute date-times. The
 * setters push events into a replay subject, and a lazily built pipeline folds them into the
 * current pair of local times, starting from the initial values. It then resolves that pair
 * against the latest server time. An unset start falls back to the server's current time, and an
 * end earlier than the start rolls over to the next day. Both public streams map one shared,
 * replayed result, so subscribers get the latest pair and then only changes.
 */
package com.solrorex.keeping.editing

import com.solrorex.keeping.clock.ServerTime
import com.solrorex.keeping.clock.ServerTimeSource
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import arrow.core.Option
import arrow.core.toOption
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

//TODO: Give returned Observables names such as startTimeObservable
class TimeRangeEditor(date: LocalDate,
                      initialStartTime: DateTime?,
                      initialEndTime: DateTime?,
                      private val serverTimeProvider: ServerTimeSource) : EditingTimeStreams {

    /**
     * Edits recorded by the setters; a null time clears that side of the range.
     */
    private sealed class TimeRangeEvent {
        data class SetStartTime(val startTime: LocalTime?) : TimeRangeEvent()
        data class SetEndTime(val endTime: LocalTime?) : TimeRangeEvent()
    }

    private data class TimeRangeResult(val startTime: DateTime, val endTime: DateTime?)

    private data class TimeRange(val startTime: LocalTime?, val endTime: LocalTime?)

    private val eventsSubject: ReplaySubject<TimeRangeEvent> = ReplaySubject.create()

    /**
     * scan emits the seed before any event, but withLatestFrom drops any range that arrives before
     * serverTimes has emitted once. Because the subject replays every event, a new subscription
     * after refCount falls to zero rebuilds the range from the full history.
     */
    private val status: Observable<TimeRangeResult> by lazy {
        eventsSubject.scan(TimeRange(initialStartTime?.toLocalTime(), initialEndTime?.toLocalTime()),
                { previous, event ->
                    when (event) {
                        is TimeRangeEvent.SetStartTime -> previous.copy(startTime = event.startTime)
                        is TimeRangeEvent.SetEndTime -> previous.copy(endTime = event.endTime)
                    }
                })
                .withLatestFrom(serverTimeProvider.serverTimes(),
                        { timeRange: TimeRange, serverTime: ServerTime ->
                            // The effective start time is the server time, unless start time is set
                            val effectiveStartTime = timeRange.startTime?.let {
                                date.toDateTimeAtStartOfDay(serverTime.destinationTimeZone).withTime(it)
                            } ?: serverTime.currentDateTime()

                            // The given end time sits on the provided date
                            val endTime = timeRange.endTime
                                    ?.let { date.toDateTimeAtStartOfDay(effectiveStartTime.zone)
                                            .withTime(it) }

                            // If the end time is set and is earlier than the start time, it's probably meant the next day
                            val effectiveEndTime = endTime?.let {
                                // Example: a start of 22:00 and an end of 06:00 on the same date
                                // give an end of 06:00 on the following day; an end equal to the
                                // start stays unchanged.
                                if (it.isBefore(effectiveStartTime)) it.plusDays(1) else it
                            }

                            TimeRangeResult(effectiveStartTime, effectiveEndTime)
                        })
                .distinctUntilChanged()
                .replay(1)
                .refCount()
    }


    override val startTime: Observable<DateTime> get() = status.map { it.startTime }

    override fun setStartTime(time: LocalTime?) = eventsSubject.onNext(TimeRangeEvent.SetStartTime(time))

    override val endTime: Observable<Option<DateTime>> get() = status.map { it.endTime.toOption() }

    override fun setEndTime(time: LocalTime?) = eventsSubject.onNext(TimeRangeEvent.SetEndTime(time))
}
