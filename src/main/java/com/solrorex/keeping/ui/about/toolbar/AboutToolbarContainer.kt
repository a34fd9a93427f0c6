package com.solrorex.keeping.ui.about.toolbar

import com.nhaarman.triad.Container
import f.b.j_2

/**
 * AboutToolbarPresenter subscribes to upClicks in c() and keeps that subscription in its own
 * disposables.
 */
interface AboutToolbarContainer : Container {
  fun upClicks(): j_2<Unit>
}
