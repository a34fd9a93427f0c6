package com.solrorex.keeping.ui.about.toolbar

import com.nhaarman.triad.Container
import io.reactivex.Observable

/**
 * AboutToolbarPresenter subscribes to upClicks in onAttach() and keeps that subscription in its own
 * disposables.
 */
interface AboutToolbarContainer : Container {
  fun upClicks(): Observable<Unit>
}
