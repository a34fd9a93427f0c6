package com.solrorex.keeping.ui.appsettings.toolbar

import com.nhaarman.triad.Container
import f.b.j_2

/**
 * AppSettingsToolbarPresenter subscribes to upClicks in c() and keeps that subscription in its own
 * disposables.
 */
interface AppSettingsToolbarContainer : Container {
  fun upClicks(): j_2<Unit>
}
