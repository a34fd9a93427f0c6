/*
 * Builds the screen shown after a magic link was sent. It sets the layout and an image background,
 * and creates a MagicLinkSentPresenter for the one view id it knows. That presenter gets the
 * screen's email address and the component's Triad.
 */
package com.solrorex.keeping.ui.magiclink.magiclinksent

import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.DrawableBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class MagicLinkSentScreen(
  private val emailAddress: EmailAddress
) : KeepingScreen<ScreenComponent>() {

  override val layoutId = LayoutIds.screen_login_magiclinksent
  override val background = DrawableBackground(DrawableIds.bg_image)

  /**
   * Built on first access only, so the component is requested from applicationComponent once per
   * screen instance.
   */
  val magicLinkSentComponent by lazy { applicationComponent.magicLinkSentScreen() }

  /**
   * Each call builds a new presenter, because none is cached here. Any other view id throws
   * IllegalStateException through error.
   */
  override fun ScreenComponent.createPresenter(
    viewId: Int
  ): Presenter<*> = when (viewId) {
    ViewIds.magicLinkSentView -> MagicLinkSentPresenter(
      emailAddress = emailAddress,
      triad = magicLinkSentComponent.triad
    )

    else -> error("Unknown view")
  }
}
