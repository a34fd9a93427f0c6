/*
 * Binds the times screen both ways. Entry times from the provider are pushed into the screen on
 * the main thread. Start and end picker results from the screen are turned into calls on the
 * TimesSelector. All three subscriptions share one CompositeDisposable that onDetach clears, so
 * each attach gets its own set.
 */
package com.solrorex.keeping.ui.editentry.times

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class EditTimesPresenter(
  private val timesSelector: TimesSelector,
  private val entryTimesProvider: EntryTimesProvider
) : BasePresenter<EditTimesScreen>(), EditTimesPresenterApi {

  private val subscriptions = CompositeDisposable()

  /**
   * Drops every subscription made in onAttach, so a later onAttach starts fresh.
   */
  override fun onDetach() {
    subscriptions.clear()
  }

  override fun onAttach(container: EditTimesScreen) {
    // Observed on the main thread because the callback updates views. container may be null, so each
    // call is guarded.
    entryTimesProvider.observeEntryTimes()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          this.container?.showStartTime(it.startTime.time, it.startTime.text)
          this.container?.showEndTime(it.endTime?.time, it.endTime?.text)
          this.container?.setDurationText(it.durationText)
        }
        .addTo(subscriptions)

    // A Success passes the picked time on and Cleared passes null; the screen is not updated here
    // directly but only through the provider stream.
    container.startTimeSelections
        .subscribe { result ->
          when (result) {
            is TimePickerResult.Success -> timesSelector.setStartTime(result.time)
            is TimePickerResult.Cleared -> timesSelector.setStartTime(null)
          }
        }
        .addTo(subscriptions)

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
