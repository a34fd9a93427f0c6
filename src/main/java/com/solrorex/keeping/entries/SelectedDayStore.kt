/*
 * Derives the selected day from the latest action combined with server time. A missing initial
 * date falls back to the server's current date. After setSelectedDay the chosen date is used
 * instead.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.clock.ServerTimeSource
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.LocalDate

class SelectedDayStore(
  private val initialDate: LocalDate?,
  private val serverTimeProvider: ServerTimeSource
) : SelectedDayHolder {

  /**
   * The seed gives new subscribers the initial action at once, then the latest action afterwards.
   */
  private val actions = BehaviorSubject.createDefault<SelectedDayAction>(
    SelectedDayAction.InitialDay(initialDate)
  )

  private val selectedDay: Observable<LocalDate> by lazy {
    // Emits nothing until serverTimes emits. After that it re-emits on each server time, so with a
    // null initial date the day follows the server clock until a day is chosen.
    Observables.combineLatest(actions, serverTimeProvider.serverTimes()) { action, serverTime ->
      when (action) {
        is SelectedDayAction.InitialDay -> action.date ?: serverTime.currentLocalDate()
        is SelectedDayAction.SelectedDay -> action.date
      }
    }
  }

  override fun selectedDay(): Observable<LocalDate> = selectedDay

  override fun setSelectedDay(date: LocalDate) {
    actions.onNext(SelectedDayAction.SelectedDay(date))
  }

  private sealed class SelectedDayAction {
    data class InitialDay(val date: LocalDate?) : SelectedDayAction() {
      override fun toString(): String = "Initial(date=$date)"
    }

    data class SelectedDay(val date: LocalDate) : SelectedDayAction() {
      override fun toString(): String = "Selected(date=$date)"
    }
  }
}
