/*
 * Help screen that sets its layout and background, and builds a presenter for each of its two
 * views from one shared set of help dependencies. createPresenter maps a view id to either the
 * help presenter or the toolbar presenter.
 */
package com.solrorex.keeping.ui.help

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.help.toolbar.HelpToolbarPresenter
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class HelpScreen(
    private val session: AuthToken?,
    private val organisation: Organisation?
) : KeepingScreen<ScreenComponent>() {

    override val layoutId: Int
        get() = LayoutIds.screen_help

    override val background: ColorBackground = ColorBackground(ColorIds.background)

    /**
     * Built on first access, so component.helpScreen runs once and both presenters share the same
     * HelpDependencies.
     */
    private val helpComponent: HelpDependencies by lazy {
        applicationComponent.helpScreen(session, organisation)
    }

    /**
     * Any view id other than helpView and toolbar throws IllegalStateException, so every new view
     * with a presenter needs its own branch here.
     */
    override fun ScreenComponent.createPresenter(
        viewId: Int
    ): Presenter<*> = when (viewId) {
        ViewIds.helpView -> HelpPresenter(
            helpComponent.supportMailBuilder,
            helpComponent.triad
        )
        ViewIds.toolbar -> HelpToolbarPresenter(
            helpComponent.triad
        )
        else -> throw IllegalStateException("Unknown view")
    }
}
