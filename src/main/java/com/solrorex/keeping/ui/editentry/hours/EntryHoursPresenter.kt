/*
 * Binds an hours display in both directions. Typed text goes to the HoursEditor, and each
 * EntryHours from the provider is written back to the view on the main thread as raw and parsed
 * text. Both subscriptions start in onAttach and are cleared on detach.
 */
package com.solrorex.keeping.ui.editentry.hours

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

class EntryHoursPresenter(
    private val entryHoursProvider: EntryHoursProvider,
    private val hoursEditor: HoursEditor
) : BasePresenter<HoursDisplay>(), HoursPresenter {

  private val disposables = CompositeDisposable()

  override fun onDetach() {
    // clear rather than dispose keeps the composite usable, so a later onAttach can add new
    // subscriptions.
    disposables.clear()
  }

  override fun onAttach(container: HoursDisplay) {
    val textChangesDisposable: Disposable = container.textChanges()
        .subscribe {
          hoursEditor.withHoursText(it)
        }
    disposables += textChangesDisposable

    val disposable1 = entryHoursProvider.entryHours
        .observeOn(mainThread())
        .subscribe {
          // container is read when a value arrives and may be null after detach, so safe calls are
          // used.
          this.container?.setHoursText(it.acceptedText)
          this.container?.setParsedHoursText(it.parsedText)
        }

    disposables += disposable1

  }
}
