// Stands in for the missing part of the Triad library (com.nhaarman.triad): the TransitionAnimator interface.
package com.nhaarman.triad

import android.view.View
import android.view.ViewGroup

/**
 * Swaps the view of one screen for the next. An animator that handles the swap adds [newView] to
 * [parent], removes [oldView] when done, calls [Triad.Callback.onComplete] and returns true. When it
 * returns false, [Triad] swaps the views itself without animation.
 */
interface TransitionAnimator {

  /** Going to a screen. */
  fun forward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean

  /** Going back from the screen that was entered with this animator. */
  fun backward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean
}
