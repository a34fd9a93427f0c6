package com.solrorex.keeping.resources.extensions

import android.animation.ValueAnimator
import android.view.View

/**
 * Creates an animator that sets the height of this view to each animated value.
 */
fun View.animateHeight(vararg values: Int): ValueAnimator {
    val animator: ValueAnimator = ValueAnimator.ofInt(*values)
    animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            // The existing params object is changed in place. Without requestLayout the new height
            // would not be laid out.
            val layoutParams = layoutParams
            layoutParams.height = animator.animatedValue as Int
            requestLayout()
        }
    })
    // Returned unstarted, so the caller sets the duration and starts it.
    return animator
}
