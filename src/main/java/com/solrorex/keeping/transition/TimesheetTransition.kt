/*
 * Plays a splash-style entry into a view: it tints the parent, fades out the parent's first child,
 * and adds the new view hidden beneath an inflated overlay. On the first pre-draw it centres the
 * overlay's logo in the window. One ValueAnimator then drives both the logo and the overlay
 * background from its progress. When the animation starts, the new view is revealed. When it ends,
 * the overlay fades out and is removed before callback.onComplete() is called. There is no
 * backward animation.
 */
package com.solrorex.keeping.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.solrorex.keeping.R
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions.getLocationOnScreen
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

object TimesheetTransition : TransitionAnimator {

    override fun forward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
        val window = (newView.context as Activity).window
        val backgrounColor = newView.context.getColorCompat(R.color.background)
        window.setBackgroundDrawable(ColorDrawable(backgrounColor))

        parent.setBackgroundColor(parent.context.getColorCompat(R.color.colorPrimary))

        // Fade out the other view.
        val viewToRemove = parent.getChildAt(0)
        // getChildAt returns null for an empty parent, and then no fade-out happens; otherwise the
        // bottom child is removed once it reaches alpha 0.
        viewToRemove?.let {
            it.animate().alpha(0f).withEndAction {
                parent.removeView(it)
            }
        }

        // Add the new view.
        parent.addView(newView)
        // INVISIBLE rather than GONE, so newView is still laid out and its pre-draw pass fires.
        newView.visibility = View.INVISIBLE

        // Add the transition overlay view.
        val overlayView =
            LayoutInflater.from(parent.context).inflate(R.layout.overlay_timesheet, parent, false)
        // Added after newView, so the overlay draws on top of it.
        parent.addView(overlayView)

        newView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Start animation.
                newView.viewTreeObserver.removeOnPreDrawListener(this)
                // This must run before createLogoTranslation, which uses the logo's translationY
                // set here as its start point.
                positionLogo(parent, overlayView)

                val logo = overlayView.findViewById<ImageView>(ViewIds.logoIV)
                val background = overlayView.findViewById<View>(ViewIds.backgroundView)

                val logoTranslation = createLogoTranslation(logo, overlayView)
                val backgroundTranslation = createBackgroundTranslation(background, overlayView, parent)

                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = android.view.animation.LinearInterpolator()
                    // 550 ms delay plus 500 ms run, then the 150 ms fade, so completion comes
                    // about 1.2 s after the first pre-draw.
                    startDelay = 550
                    duration = 500

                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            background.visibility = View.VISIBLE
                            newView.visibility = View.VISIBLE
                            parent.background = null
                        }
                    })

                    addUpdateListener {
                        with(it) {

                            // The logo moves over the first 60% of the run; the background starts
                            // when logoFraction passes 0.4, i.e. at animatedFraction 0.24. For
                            // example, 0.3 gives logoFraction 0.5 and backgroundFraction 0.1.
                            val logoFraction = animatedFraction / 0.6f
                            val backgroundFraction = Math.max(0f, logoFraction - 0.4f)

                            // Translate the views.
                            logo.translationY = logoTranslation(Math.min(logoFraction, 1f))
                            background.translationY = backgroundTranslation(backgroundFraction)
                        }
                    }

                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The overlay fade starts only after the translation animation ends.
                            fadeOut(overlayView, parent, callback)
                        }
                    })

                    start()
                }

                return true
            }
        })

        return true
    }

    private fun positionLogo(container: ViewGroup, overlay: View) {
        val locationOnScreen = container.getLocationOnScreen()
        // Index 1 of the screen location is the y coordinate, the top of the container.
        val overlayTop = locationOnScreen[1]

        val logoView = overlay.findViewById<ImageView>(ViewIds.logoIV)
        // Distance from the logo's parent top to the logo's vertical centre.
        val logoViewPadding = logoView.top + logoView.height / 2

        val window: Window = (container.context as Activity).window
        val decorView = window.decorView
        val height = decorView.height / 2

        // Moves the logo's centre to half the decor view's height. For example, a 2000 px decor
        // view, a 80 px overlay top and a logo top of 100 with height 200 give 1000 - 80 - 200 =
        // 720.
        logoView.translationY = (height - overlayTop - logoViewPadding).toFloat()
    }

    /**
     * Returns a fraction -> translation function.
     */
    private fun createLogoTranslation(startPosition: View, startSize: View): (Float) -> Float {
        // The start point is whatever positionLogo set, so the logo animates from the window's
        // centre.
        val start = startPosition.translationY
        val end = -startSize.height.toFloat()
        // Tension 0.6 makes the logo dip slightly backwards before rising.
        val interpolator = AnticipateInterpolator(0.6f)
        // Maps fraction 0 to start and 1 to end through the interpolated value.
        return { fraction: Float ->
            (end - start) * interpolator.getInterpolation(fraction) + start
        }
    }

    private fun createBackgroundTranslation(startPosition: View, startSize: View, container: ViewGroup): (Float) -> Float {
        val start = startPosition.translationY

        // Minus the overlay height would move the background fully off the top.
        val toolbarHeight = -startSize.height.toFloat()
        val tabHeight = container.context.resources.getDimensionPixelSize(R.dimen.timesheet_animation_topmargin)
        // The top-margin dimension leaves that many pixels showing, e.g. an 1800 px overlay and a
        // 96 px margin end at -1704.
        val end = toolbarHeight + tabHeight

        val interpolator = FastOutSlowInInterpolator()
        return { fraction: Float ->
            (end - start) * interpolator.getInterpolation(fraction) + start
        }
    }

    /**
     * Fades the overlay over 150 ms.
     */
    private fun fadeOut(view: View, container: ViewGroup, callback: Triad.Callback) {
        view.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction {
                // callback.onComplete() is called only after the overlay is gone.
                container.removeView(view)
                // Completion is reported only after the overlay is removed.
                callback.onComplete()
            }
    }

    override fun backward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
        // Reports false without touching any view or calling the callback.
        return false
    }
}
