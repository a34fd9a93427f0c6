package com.solrorex.keeping.ui.appsettings.toolbar

import com.nhaarman.triad.e_2
import com.nhaarman.triad.q
import f.b.a0.a
import f.b.t.a_2
import java.util.concurrent.TimeUnit

class AppSettingsToolbarPresenter(private val triad: q) : e_2<AppSettingsToolbarContainer>() {

  private val disposables = a_2()

  override fun b() {
    disposables.a()
  }

  /**
   * The subscription goes into disposables, the same container b() calls a() on.
   */
  override fun c(container: AppSettingsToolbarContainer) {
    // Up clicks are limited within a one-second window, then the triad goes back.
    disposables.a(
      container.upClicks()
        .a(1, TimeUnit.SECONDS)
        .c {
          triad.a()
        }
    )
  }
}
