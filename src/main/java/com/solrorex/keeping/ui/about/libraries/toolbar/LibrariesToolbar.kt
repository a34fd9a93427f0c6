/*
 * A toolbar for the libraries screen that exposes clicks on its navigation (up) button as a Unit
 * stream through RxBinding's navigationClicks.
 */
package com.solrorex.keeping.ui.about.libraries.toolbar

import android.content.Context
import android.util.AttributeSet
import com.solrorex.keeping.ui.triad.PresenterToolbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.Observable

class LibrariesToolbar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : PresenterToolbar(context, attrs, defStyle), LibrariesToolbarView {

  override fun upClicks(): Observable<Unit> = navigationClicks()
}
