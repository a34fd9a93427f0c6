package com.solrorex.keeping.ui.editentry.times

import com.nhaarman.triad.e_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Shows the entry's times and passes the screen's picks on to timesSelector.
 */
class EditTimesPresenter(
  private val timesSelector: TimesSelector,
  private val entryTimesProvider: EntryTimesProvider
) : e_2<EditTimesScreen>(), EditTimesPresenterApi {

  private val subscriptions = CompositeDisposable()

  /**
   * Drops every subscription made in c, so a later c starts fresh.
   */
  override fun b() {
    subscriptions.clear()
  }

  override fun c(container: EditTimesScreen) {
    // Observed on the main thread because the callback updates views. a() may be null, so each
    // call is guarded.
    entryTimesProvider.observeEntryTimes()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          a()?.showStartTime(it.startTime.time, it.startTime.text)
          a()?.showEndTime(it.endTime?.time, it.endTime?.text)
          a()?.setDurationText(it.durationText)
        }
        .addTo(subscriptions)

    // Cleared is passed on as a null start time.
    container.startTimeSelections
        .subscribe { result ->
          when (result) {
            is TimePickerResult.Success -> timesSelector.setStartTime(result.time)
            is TimePickerResult.Cleared -> timesSelector.setStartTime(null)
          }
        }
        .addTo(subscriptions)

    // Cleared is passed on as a null end time.
    container.endTimeSelections
        .subscribe { result ->
          when (result) {
            is TimePickerResult.Success -> timesSelector.setEndTime(result.time)
            is TimePickerResult.Cleared -> timesSelector.setEndTime(null)
          }
        }
        .addTo(subscriptions)
  }
}
