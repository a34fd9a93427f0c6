/*
 * Slides a screen's child views sideways with staggered fades when navigation moves forward or
 * back between two screens. forward and backward each add the incoming view to the parent and
 * register a one-shot pre-draw listener, which runs once the new view is laid out so widths are
 * known. The listener then starts per-view animations on both screens, looking the views up by id.
 * The end action of one chosen outgoing view removes the outgoing screen and reports completion
 * through the callback.
 */
package com.solrorex.keeping.transition

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.solrorex.keeping.R
import com.solrorex.keeping.resources.extensions2.showKeyboard
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

/**
 * Holds no state, so one instance serves every transition.
 */
object SlideTransition2 : TransitionAnimator {
    override fun forward(
        oldView: View?,
        newView: View,
        parent: ViewGroup,
        callback: Triad.Callback
    ): Boolean {
        // Without an outgoing view there is nothing to slide, so false is returned before newView
        // is added.
        if (oldView == null) return false
        // PreDrawSlideIn casts oldView to ViewGroup to read its width, so views that are not
        // groups are refused here.
        if (oldView !is ViewGroup) return false

        // newView is added before the listener is registered so it is measured and laid out by the
        // next pre-draw pass.
        parent.addView(newView)

        parent.viewTreeObserver.addOnPreDrawListener(
            PreDrawSlideIn(
                root = parent,
                oldView = oldView,
                newView = newView,
                container = parent,
                callback = callback
            )
        )

        // true reports that this animator handles the transition and calls callback.onComplete()
        // itself.
        return true
    }

    override fun backward(
        oldView: View?,
        newView: View,
        parent: ViewGroup,
        callback: Triad.Callback
    ): Boolean {
        // Unlike forward, oldView only needs to be non-null, since PreDrawSlideOut reads its
        // widths from newView.
        if (oldView == null) return false

        parent.addView(newView)

        parent.viewTreeObserver.addOnPreDrawListener(
            PreDrawSlideOut(
                root = parent,
                newView = newView,
                oldView = oldView,
                container = parent,
                callback = callback
            )
        )

        return true
    }

    private class PreDrawSlideIn(
        private val root: View,
        private val oldView: View,
        private val newView: View,
        private val container: ViewGroup,
        private val callback: Triad.Callback
    ) : ViewTreeObserver.OnPreDrawListener {
        /**
         * Runs on the first frame after newView is added, when newView.width is set, so width / 10
         * gives a real offset, e.g. 108 px for a 1080 px wide view.
         */
        override fun onPreDraw(): Boolean {
            // Removed first so the animations start only once, even though pre-draw fires on every
            // frame.
            root.viewTreeObserver.removeOnPreDrawListener(this)

            // Outgoing views start in order from the top controls to the bottom buttons, 50 ms
            // apart, each sliding left by a tenth of oldView's width while fading out.
            listOf(
                R.id.backButton to 0,
                R.id.logoIV to 0,
                R.id.headerTV to 50,
                R.id.descriptionTV to 100,
                R.id.passwordButton to 150,
                R.id.sendButton to 150
            )
                .map { (id, delay) -> oldView.findViewById<View>(id) to delay.toLong() }
                .forEach { (view, delay) ->
                    view.animate()
                        .translationX(-(oldView as ViewGroup).width / 10f)
                        .alpha(0f)
                        .setStartDelay(delay)
                        .withEndAction {
                            // sendButton has the largest delay (150 ms, tied with passwordButton),
                            // so removal and callback.onComplete() run once, when the last batch ends.
                            if (view.id == R.id.sendButton) {
                                container.removeView(oldView)
                                callback.onComplete()
                            }
                        }
                }

            // Incoming views are first placed a tenth of the width to the right and made
            // invisible, then slide back to zero offset and fade in with their own stagger.
            listOf(
                R.id.backButton to 0,
                R.id.logoIV to 0,
                R.id.passwordETHolder to 50,
                R.id.passwordHintTV to 50,
                R.id.loginButton to 100
            )
                .map { (id, delay) -> newView.findViewById<View>(id) to delay.toLong() }
                .forEach { (view, delay) ->
                    view.translationX = newView.width / 10f
                    view.alpha = 0f

                    view.animate()
                        .alpha(1f)
                        .translationX(0f)
                        .setStartDelay(delay)
                        .withEndAction {
                            // No duration is set, so all views share the default. oldView is
                            // removed by the old views' end action, once they finish fading out.

                            newView.findViewById<View>(R.id.passwordET).requestFocus()
                            (container.context as Activity).showKeyboard()
                        }
                }

            // Returning true lets the current frame draw with the starting offsets already
            // applied.
            return true
        }
    }

    private class PreDrawSlideOut(
        private val root: View,
        private val newView: View,
        private val oldView: View,
        private val container: ViewGroup,
        private val callback: Triad.Callback
    ) : ViewTreeObserver.OnPreDrawListener {
        /**
         * Mirror of PreDrawSlideIn: incoming views come in from the left and outgoing views leave
         * to the right.
         */
        override fun onPreDraw(): Boolean {
            root.viewTreeObserver.removeOnPreDrawListener(this)

            // Delays are reversed from the forward slide, so the bottom buttons move first and the
            // top controls last, at 150 ms.
            listOf(
                R.id.backButton to 150,
                R.id.logoIV to 150,
                R.id.headerTV to 100,
                R.id.descriptionTV to 50,
                R.id.passwordButton to 0,
                R.id.sendButton to 0
            )
                .map { (id, delay) -> newView.findViewById<View>(id) to delay.toLong() }
                .forEach { (view, delay) ->
                    view.translationX = (-newView.width / 10f)
                    // Starting positions are set before animate() so the first drawn frame shows
                    // the incoming views hidden and offset.
                    view.alpha = 0f

                    view.animate()
                        .translationX(0f)
                        .alpha(1f)
                        .setStartDelay(delay)
                }

            // Outgoing views move right by a tenth of newView's width, not oldView's.
            listOf(
                R.id.backButton to 150,
                R.id.logoIV to 150,
                R.id.passwordETHolder to 100,
                R.id.passwordHintTV to 50,
                R.id.loginButton to 0
            )
                .map { (id, delay) -> oldView.findViewById<View>(id) to delay.toLong() }
                .forEach { (view, delay) ->
                    view.animate()
                        .alpha(0f)
                        .translationX(newView.width / 10f)
                        .setStartDelay(delay)
                        .withEndAction {
                            // backButton has the largest delay (150 ms, tied with logoIV), so
                            // removal and callback.onComplete() run once, when the last batch ends.
                            if (view.id == R.id.backButton) {
                                // Removing oldView only after this last fade keeps its views on
                                // screen for the whole animation.
                                container.removeView(oldView)
                                callback.onComplete()
                            }
                        }
                }

            return true
        }
    }
}
