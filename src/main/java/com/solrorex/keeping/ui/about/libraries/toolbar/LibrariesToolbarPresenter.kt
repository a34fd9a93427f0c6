/*
 * Sends the user back through Triad when the toolbar's up button is clicked. It ignores further
 * clicks for one second after each one, so a double tap calls goBack once, and detaching disposes
 * the subscription.
 */
package com.solrorex.keeping.ui.about.libraries.toolbar

import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

class LibrariesToolbarPresenter(private val triad: Triad) :
  BasePresenter<LibrariesToolbarView>() {

  private var disposables = CompositeDisposable()

  override fun onDetach() {
    disposables.clear()
  }

  override fun onAttach(container: LibrariesToolbarView) {
    disposables += container
      .upClicks()
      .throttleFirst(1, TimeUnit.SECONDS)
      .subscribe { triad.goBack() }
  }
}
