/*
 * Describes the about screen: its layout, a solid background colour, and which presenter each view
 * in the layout gets. Both presenters are built from one lazily fetched AboutComponent, so each
 * screen instance requests it from the application component only once and the two presenters
 * share its Triad.
 */
package com.solrorex.keeping.ui.about

import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.about.toolbar.AboutToolbarPresenter
import com.solrorex.keeping.ui.triad.Background
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class AboutScreen : KeepingScreen<ScreenComponent>() {

    override val layoutId: Int = LayoutIds.screen_about
    override val background: Background = ColorBackground(ColorIds.background)

    private val aboutComponent: AboutComponent by lazy { applicationComponent.aboutScreen() }

    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
        // Any view id other than the about view or the toolbar throws IllegalStateException
        // through error().
        return when (viewId) {
            ViewIds.aboutView -> {
                AboutPresenter(aboutComponent.triad, aboutComponent.appNavigator)
            }
            ViewIds.toolbar -> {
                AboutToolbarPresenter(aboutComponent.triad)
            }
            else -> error("unknown view")
        }
    }
}
