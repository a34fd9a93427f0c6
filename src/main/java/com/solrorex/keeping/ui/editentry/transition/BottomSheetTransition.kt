/*
 * Transition that animates nothing and only sets background colors. Forward paints the incoming
 * view white; backward sets the hosting activity's window background to the background color.
 */
package com.solrorex.keeping.ui.editentry.transition

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

object BottomSheetTransition : TransitionAnimator {

  override fun forward(view: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
    val parentContext = parent.context
    newView.setBackgroundColor(
        parentContext.getColorCompat(ColorIds.white)
    )

    // Returns false without calling the callback.
    return false
  }

  override fun backward(view: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
    // The parent's context must be an Activity; any other context makes this cast throw
    // ClassCastException.
    val win = (parent.context as Activity).window

    win.setBackgroundDrawable(ColorDrawable(parent.context.getColorCompat(ColorIds.background)))

    return false
  }
}
