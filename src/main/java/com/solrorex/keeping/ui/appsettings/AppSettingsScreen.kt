/*
 * Describes the app settings screen: its layout, a colour background and a factory that builds one
 * presenter per view id. The component is fetched lazily from the application component, so it is
 * resolved only when the first presenter is created.
 */
package com.solrorex.keeping.ui.appsettings

import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.appsettings.toolbar.AppSettingsToolbarPresenter
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class AppSettingsScreen : KeepingScreen<ScreenComponent>() {

  override val layoutId = LayoutIds.screen_appsettings

  override val background: ColorBackground = ColorBackground(ColorIds.background)

  private val appSettingsComponent: AppSettingsComponent
      by lazy { applicationComponent.appSettingsScreen() }

  override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> = when (viewId) {
    ViewIds.toolbar -> AppSettingsToolbarPresenter(appSettingsComponent.triad)
    // Any view id other than toolbar or settingsView throws IllegalStateException through error().
    ViewIds.settingsView -> AppSettingsPresenter(appSettingsComponent.appSettingsInteractor)
    else -> error("Unknown view: $viewId.")
  }

}
