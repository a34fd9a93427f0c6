// Stands in for the missing part of the Triad library (com.nhaarman.triad): the TriadUtil facade.
package com.nhaarman.triad

import android.content.Context
import android.view.View

object TriadUtil {

  /** The presenter of the current screen for [view]'s id. */
  fun findPresenter(context: Context, view: View): Presenter<Container> =
    com.nhaarman.triad.findPresenter(context, view)
}
