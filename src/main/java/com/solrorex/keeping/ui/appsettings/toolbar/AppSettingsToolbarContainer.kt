package com.solrorex.keeping.ui.appsettings.toolbar

import com.nhaarman.triad.Container
import io.reactivex.Observable

/**
 * AppSettingsToolbarPresenter subscribes to upClicks in onAttach() and keeps that subscription in its own
 * disposables.
 */
interface AppSettingsToolbarContainer : Container {
  fun upClicks(): Observable<Unit>
}
