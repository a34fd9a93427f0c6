package com.solrorex.keeping.ui.editentry.times

import com.nhaarman.triad.e_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Read-only variant: it shows the times but never subscribes to the screen's picks.
 */
class DisplayEditTimesPresenter(
  private val entryTimesProvider: EntryTimesProvider
) : e_2<EditTimesScreen>(), EditTimesPresenterApi {

  private val subscriptions = CompositeDisposable()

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

    // Times are only shown here, not picked.
    container.disableTimeLayouts()
  }

  /**
   * Drops the subscription made in c.
   */
  override fun b() {
    subscriptions.clear()
  }
}
