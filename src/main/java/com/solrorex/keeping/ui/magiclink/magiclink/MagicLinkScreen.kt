/*
 * Defines the magic-link screen for the email address it is built with: its layout, background,
 * and the presenter for the one view id it knows. That presenter gets the address along with the
 * authenticator and navigator from a lazily fetched MagicLinkComponent.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

import androidx.annotation.LayoutRes
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.DrawableBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class MagicLinkScreen(
    private val emailAddress: EmailAddress
) : KeepingScreen<ScreenComponent>() {
    @LayoutRes
    override val layoutId: Int = LayoutIds.screen_login_magiclink

    override val background: DrawableBackground = DrawableBackground(DrawableIds.bg_image)

    /**
     * Resolved on first access, so applicationComponent is first read when a presenter is built.
     */
    private val magicLinkComponent: MagicLinkComponent by lazy {
        applicationComponent.magicLinkScreen()
    }

    /**
     * Any id other than ViewIds.magicLinkView throws IllegalStateException through error().
     */
    override fun ScreenComponent.createPresenter(id: Int): Presenter<*> = when (id) {
        ViewIds.magicLinkView -> MagicLinkPresenter(
            emailAddress,
            magicLinkComponent.authenticator,
            magicLinkComponent.appNavigator
        )
        else -> error("Unknown view")
    }
}
