/*
 * Defines the libraries screen: its layout, its background, and the presenter to build for each
 * view id in that layout. The list view gets a presenter fed by a new provider, and the toolbar
 * gets one driven by the component's Triad; any other id throws.
 */
package com.solrorex.keeping.ui.about.libraries

import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.about.libraries.toolbar.LibrariesToolbarPresenter
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class LibrariesScreen : KeepingScreen<ScreenComponent>() {

  override val layoutId: Int = LayoutIds.screen_libraries

  override val background: ColorBackground = ColorBackground(ColorIds.background)

  /**
   * Fetched on the first presenter request rather than when the screen is constructed.
   */
  private val librariesComponent: LibrariesComponent by lazy { applicationComponent.librariesScreen() }

  override fun ScreenComponent.createPresenter(id: Int): Presenter<*> {
    return when (id) {
      ViewIds.librariesView -> LibrariesPresenter(
          librariesComponent.context,
          LibrariesProvider()
      )
      ViewIds.toolbar -> LibrariesToolbarPresenter(librariesComponent.triad)
      else -> error("unknown view")
    }
  }
}
