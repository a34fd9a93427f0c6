package com.solrorex.keeping.ui.editentry.transition

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.util.getColorCompat
import com.nhaarman.triad.p
import com.nhaarman.triad.q

object BottomSheetTransition : p {

  /**
   * Only colors the new view white and returns false; nothing is added or animated here.
   */
  override fun a(view: View?, newView: View, parent: ViewGroup, callback: q.b_2): Boolean {
    val parentContext = parent.context
    newView.setBackgroundColor(
        parentContext.getColorCompat(ColorIds.white)
    )

    return false
  }

  override fun b(view: View?, newView: View, parent: ViewGroup, callback: q.b_2): Boolean {
    // Assumes the parent's context is an Activity; any other context makes this cast throw.
    val win = (parent.context as Activity).window

    win.setBackgroundDrawable(ColorDrawable(parent.context.getColorCompat(ColorIds.background)))

    return false
  }
}
