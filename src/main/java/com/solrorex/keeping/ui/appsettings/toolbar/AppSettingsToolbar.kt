package com.solrorex.keeping.ui.appsettings.toolbar

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.solrorex.keeping.ui.triad.PresenterToolbar

/**
 * Up clicks come from the inherited navigationClicks(); AppSettingsToolbarPresenter throttles them to one per
 * second.
 */
class AppSettingsToolbar @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : PresenterToolbar(context, attributeSet, defStyleAttr), AppSettingsToolbarContainer {

  override fun upClicks() = navigationClicks()
}
