/*
 * Slides a new view up from below while fading it in, and on back slides the old view down while
 * fading it out to uncover the new view. In both directions the moving view gets the background
 * colour and extra elevation so it draws opaquely above the other view. The animation waits for
 * the parent's next pre-draw pass. The old view is removed and callback.onComplete() is called
 * only from the animation's end action.
 */
package com.solrorex.keeping.transition

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.solrorex.keeping.R
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

object ElevationTransition : TransitionAnimator {

    override fun forward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
        // Added without an index, so it goes last among the children and draws above oldView.
        parent.addView(newView)

        val context = parent.context
        newView.setBackgroundColor(context.getColorCompat(R.color.background))

        // Starts one fifth of the parent's height lower, e.g. a 1000 px parent gives a 200 px
        // offset that animates back to 0.
        newView.translationY = parent.height.toFloat() / 5
        newView.translationZ = parent.resources.getDimension(R.dimen.elevation_4)

        newView.alpha = 0f

        parent.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first, so the animation starts on only one pre-draw
                // pass.
                parent.viewTreeObserver.removeOnPreDrawListener(this)
                newView.animate().alpha(1f)
                    .translationY(0f)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(parent.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .withEndAction {
                        newView.background = null
                        newView.translationZ = 0f
                        // oldView is removed only after newView fully covers it.
                        parent.removeView(oldView)
                        callback.onComplete()
                    }

                return true
            }
        })

        // Completion is reported later, from the end action.
        return true
    }

    override fun backward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
        // Without an old view there is nothing to slide out, so newView is not added and the
        // callback is not called.
        if (oldView == null) return false

        // Index 0 places newView beneath oldView, so it is uncovered as oldView moves away.
        parent.addView(newView, 0)

        oldView.translationZ = parent.resources.getDimension(R.dimen.elevation_4)
        val context = parent.context
        oldView.setBackgroundColor(context.getColorCompat(R.color.background))

        parent.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                parent.viewTreeObserver.removeOnPreDrawListener(this)

                // translationYBy adds to the current offset, e.g. a measuredHeight of 1000 moves
                // oldView 200 px down.
                oldView.animate()
                    .translationYBy(parent.measuredHeight.toFloat() / 5)
                    .alpha(0f)
                    .setInterpolator(FastOutLinearInInterpolator())
                    .setDuration(parent.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .withEndAction {
                        parent.removeView(oldView)
                        callback.onComplete()
                    }

                return true
            }
        })

        return true
    }
}
