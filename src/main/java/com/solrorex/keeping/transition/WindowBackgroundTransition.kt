/*
 * Changes only colours when moving between views: forward paints the old view white and sets the
 * window background to the background colour, while backward sets the window background to white.
 * Neither direction animates, adds or removes views, or calls the callback. Both directions return
 * false.
 */
package com.solrorex.keeping.transition

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.solrorex.keeping.R
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

object WindowBackgroundTransition : TransitionAnimator {

    override fun forward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
        // Forward needs an old view to paint; without one, nothing changes.
        if (oldView == null) return false

        val context = parent.context
        // A white background on oldView keeps it opaque against the window colour set next.
        oldView.setBackgroundColor(context.getColorCompat(R.color.white))

        val window = (parent.context as Activity).window
        val c = parent.context
        val color = c.getColorCompat(R.color.background)
        val drawable = ColorDrawable(color)
        // The window background is replaced with a new ColorDrawable on each call.
        window.setBackgroundDrawable(drawable)

        return false
    }

    override fun backward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
        // Backward restores the white window background regardless of whether oldView is null.
        val window = (parent.context as Activity).window
        val c = parent.context
        val color = c.getColorCompat(R.color.white)
        val drawable = ColorDrawable(color)
        window.setBackgroundDrawable(drawable)
        return false
    }

}
