package com.solrorex.keeping.ui.appsettings.toolbar

import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class AppSettingsToolbarPresenter(private val triad: Triad) : BasePresenter<AppSettingsToolbarContainer>() {

  private val disposables = CompositeDisposable()

  override fun onDetach() {
    disposables.clear()
  }

  /**
   * The subscription goes into disposables, the same container onDetach() calls clear() on.
   */
  override fun onAttach(container: AppSettingsToolbarContainer) {
    // Up clicks are limited within a one-second window, then the triad goes back.
    disposables.add(
      container.upClicks()
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe {
          triad.goBack()
        }
    )
  }
}
