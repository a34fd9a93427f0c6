package com.solrorex.keeping.ui.about.libraries.toolbar

import com.nhaarman.triad.e_2
import com.nhaarman.triad.q
import f.b.t.a_2
import java.util.concurrent.TimeUnit

class LibrariesToolbarPresenter(private val triad: q) :
  e_2<LibrariesToolbarView>() {

  private var disposables = a_2()

  override fun b() {
    disposables.a()
  }

  override fun c(container: LibrariesToolbarView) {
    // Up clicks pass through an operator given a one-second window before reaching triad. The
    // resulting handle is kept in disposables.
    disposables += container
      .upClicks()
      .a(1, TimeUnit.SECONDS)
      .c { triad.a() }
  }
}
