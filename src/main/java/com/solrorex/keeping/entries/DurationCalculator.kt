/*
 * Turns timesheet entries into streams of elapsed seconds. Entries still counting give a value
 * that updates live, and finished ones give a single fixed value. Both the public per-entry method
 * and the private one used for totals choose how to count by the entry's subtype. Live values come
 * from getDayTotal, which recomputes against server time once a second. Each stream passes through
 * distinctUntilChanged, so subscribers only see changed values.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.clock.ServerTime
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.ticker.TickerFactory
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import org.joda.time.DateTime
import org.joda.time.Hours
import org.joda.time.LocalDate
import org.joda.time.Seconds
import org.joda.time.Seconds.ZERO
import org.joda.time.Seconds.secondsBetween
import java.util.concurrent.TimeUnit

class DurationCalculator(
  private val timeTicker: TickerFactory,
  private val serverTimeProvider: ServerTimeSource
) : TimesheetTotals {

  /**
   * Same dispatch as getEntryDuration, except that RunningEntry and StoppedEntry count as zero
   * here; only getTotalDuration uses this method.
   */
  private fun durationOfEntry(
    entry: TimesheetDay
  ): Observable<Seconds> {
    // The when has no else branch, so adding a TimesheetDay subtype needs a new branch here and in
    // getEntryDuration.
    val durationObservable = when (entry) {
      is OngoingTimeEntry -> ongoingDuration(entry)
      is FinishedTimesEntry -> getTotalBetween(entry.startedAt, entry.endedAt)
      is OngoingHoursEntry -> editedDuration(entry)
      is FinishedHoursEntry -> Observable.just(entry.confirmedDuration)
      is RunningEntry -> Observable.just(Seconds.ZERO)
      is StoppedEntry -> Observable.just(Seconds.ZERO)
    }

    return durationObservable.distinctUntilChanged()
  }

  override fun getEntryDuration(
    entry: TimesheetDay
  ): Observable<Seconds> {
    val durationObservable = when (entry) {
      is OngoingTimeEntry -> ongoingDuration(entry)
      is FinishedTimesEntry -> getTotalBetween(entry.startedAt, entry.endedAt)
      is OngoingHoursEntry -> editedDuration(entry)
      is FinishedHoursEntry -> Observable.just(entry.confirmedDuration)
      is RunningEntry -> pastDuration(entry)
      is StoppedEntry -> runningDuration(entry)
    }
    return durationObservable.distinctUntilChanged()
  }

  // A negative span is taken to cross midnight, so a day is added.
  private fun absoluteSeconds(startTime: DateTime, endTime: DateTime): Seconds {
    // Example: 23:00 to 01:00 on the same date gives -79200 s; adding 86400 gives 7200 s, i.e. 2
    // hours. Only one day is added.
    var seconds = secondsBetween(startTime, endTime)
    if (seconds < ZERO) {
      seconds += Hours.hours(24).toStandardSeconds()
    }
    return seconds
  }

  private fun ongoingDuration(entry: OngoingTimeEntry): Observable<Seconds> {
    // Counts live from startedAt up to the current server time.
    return getDayTotal(entry.date, entry.startedAt)
  }

  private fun editedDuration(entry: OngoingHoursEntry): Observable<Seconds> {
    // Adds the confirmed seconds to the live count since the last restart. For example, 3600
    // confirmed plus 600 since the restart gives 4200.
    return getDayTotal(entry.date, entry.startedLastOngoingAt)
      .map { it + entry.confirmedDuration }
  }

  private fun pastDuration(entry: RunningEntry): Observable<Seconds> {
    // With an endedAt the duration is fixed; without one it keeps counting up to server time.
    return entry.endedAt?.let {
      getTotalBetween(entry.startedAt, it)
    } ?: getDayTotal(entry.date, entry.startedAt)
  }

  private fun runningDuration(entry: StoppedEntry): Observable<Seconds> {
    // With an endedAt the count runs live from that time and adds the confirmed seconds; without
    // one, only the confirmed seconds are emitted.
    entry.endedAt?.let {
      return getDayTotal(entry.date, it)
        .map { total -> total + entry.confirmedDuration }
    }

    return Observable.just(entry.confirmedDuration)
  }

  override fun getTotalBetween(startTime: DateTime, endTime: DateTime): Observable<Seconds> {
    return Observable.just(absoluteSeconds(startTime, endTime))
      .distinctUntilChanged()
  }

  override fun getDayTotal(startDate: LocalDate, startTime: DateTime): Observable<Seconds> {
    // Emits only after both the ticker and serverTimes have emitted, then on each emission of
    // either; the tick value is ignored and only forces a recompute.
    return Observable.combineLatest(timeTicker.tickerFor(1, TimeUnit.SECONDS),
        serverTimeProvider.serverTimes(),
        BiFunction { _: Any, serverTime: ServerTime ->
          absoluteSeconds(startTime, serverTime.currentDateTime())
        })
      .distinctUntilChanged()
  }

  override fun getTotalDuration(list: List<TimesheetDay>): Observable<Seconds> {
    // Waits for every entry to emit once. An empty list gives a zero total at once.
    if (list.isEmpty()) return Observable.just(Seconds.ZERO)
    // combineLatest over a list hands the lambda an untyped array, hence the cast. For example,
    // 600 and 1200 sum to 1800.
    return Observable.combineLatest(list.map(this::durationOfEntry)) {
      it.fold(Seconds.ZERO) { total, item -> total + (item as Seconds) }
    }.distinctUntilChanged()
  }
}
