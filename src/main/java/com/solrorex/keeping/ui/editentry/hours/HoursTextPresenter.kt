/*
 * Read-only hours binding: input is disabled on attach, and only the accepted text is mirrored,
 * never the parsed text.
 */
package com.solrorex.keeping.ui.editentry.hours

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * Disables the hours input and displays the hours text from the provider.
 */
class HoursTextPresenter(
    private val hoursProvider: EntryHoursProvider
) : BasePresenter<HoursDisplay>(), HoursPresenter {

  private val disposables = CompositeDisposable()

  override fun onAttach(container: HoursDisplay) {
    container.disable()
    val disposable1 = hoursProvider.entryHours
        .observeOn(mainThread())
        .subscribe {
          this.container?.setHoursText(it.acceptedText)
        }

    disposables += disposable1
  }

  override fun onDetach() {
    // Clearing instead of disposing lets the next onAttach reuse the composite.
    disposables.clear()
  }
}
