package com.solrorex.keeping.ui.about.toolbar

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.solrorex.keeping.ui.triad.PresenterToolbar

/**
 * Up clicks come from the inherited navigationClicks(); AboutToolbarPresenter throttles them to one per second.
 */
class AboutToolbar @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : PresenterToolbar(context, attributeSet, defStyleAttr), AboutToolbarContainer {

  override fun upClicks() = navigationClicks()
}
