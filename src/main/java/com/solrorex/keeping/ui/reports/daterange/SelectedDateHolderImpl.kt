/*
 * Maps the selected day to the element of the current date list that contains it. Until a day is
 * set, it uses the server's date for today.
 */
package com.solrorex.keeping.ui.reports.daterange

import com.solrorex.keeping.clock.ServerTimeSource
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.LocalDate

internal class DefaultSelectedDateRangeInteractor(private val dateListProvider: DateListProvider,
                                      private val serverTimeProvider: ServerTimeSource) : SelectedDateHolder {

  private val selectedDaySubject: BehaviorSubject<LocalDate> = BehaviorSubject.create()

  // Follows the server's current date until a date is selected, then the selected dates.
  private val selectedDay by lazy {
    serverTimeProvider.serverTimes()
        .map { it.currentLocalDate() }
        .takeUntil(selectedDaySubject)
        .mergeWith(selectedDaySubject)
  }

  override val selectedDateRange by lazy {
    // Recomputed whenever the list or the day changes. distinctUntilChanged drops equal elements,
    // so picking another day inside the same range emits nothing new.
    Observable.combineLatest(dateListProvider.getElements(), selectedDay, BiFunction<DateList, LocalDate, DateListElement> { t1, t2 -> t1.elementFor(t2) })
        .distinctUntilChanged()
        .replay(1)
        .refCount()
  }

  override fun setSelectedDate(date: LocalDate) {
    selectedDaySubject.onNext(date)
  }

}
