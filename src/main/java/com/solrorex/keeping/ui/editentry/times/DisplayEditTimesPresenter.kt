package com.solrorex.keeping.ui.editentry.times

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Read-only variant: it shows the times but never subscribes to the screen's picks.
 */
class DisplayEditTimesPresenter(
  private val entryTimesProvider: EntryTimesProvider
) : BasePresenter<EditTimesScreen>(), EditTimesPresenterApi {

  private val subscriptions = CompositeDisposable()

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

    // Times are only shown here, not picked.
    container.disableTimeLayouts()
  }

  /**
   * Drops the subscription made in onAttach.
   */
  override fun onDetach() {
    subscriptions.clear()
  }
}
