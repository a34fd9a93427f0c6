package com.solrorex.keeping.ui.about.toolbar

import com.nhaarman.triad.f_2
import f.b.j_2

/**
 * AboutToolbarPresenter subscribes to upClicks in c() and keeps that subscription in its own
 * disposables.
 */
interface AboutToolbarContainer : f_2 {
  fun upClicks(): j_2<Unit>
}
