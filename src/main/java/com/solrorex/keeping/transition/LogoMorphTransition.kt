/*
 * Runs the forward transition into the login view in stages, each stage chained to the next by a
 * pre-draw listener or an end action. forward inflates an overlay over the container and waits for
 * a pre-draw. OverlayPreDrawListener fades the overlay in, and OverlayStartAction then swaps the
 * old view for the new one, with its key views hidden, beneath it. OverlayLayoutListener moves and
 * resizes the overlay logo onto the login logo's place while the other views fade in one after
 * another. LogoEndAction finishes by removing the overlay and the old view and calling
 * callback.onComplete.
 */
package com.solrorex.keeping.transition

import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import com.solrorex.keeping.R
import com.solrorex.keeping.resources.extensions.computeTransform
import com.solrorex.keeping.resources.extensions.findViewsById
import com.solrorex.keeping.resources.extensions.getLocationInWindow
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

/**
 * Morphing transition for the logo from an overlay into the login view
 */
object LogoMorphTransition : TransitionAnimator {

    override fun forward(
            fromView: View?,
            toView: View,
            container: ViewGroup,
            callback: Triad.Callback): Boolean {
        // With no view to morph from, the whole transition is handed to LoginTransition and its
        // result is returned.
        if (fromView == null) {
            return LoginTransition.forward(fromView, toView, container, callback)
        }

        // The view is inflated with attachToRoot false so the container supplies layout params,
        // then added on top of the existing children.
        val overlayView = LayoutInflater.from(container.context).inflate(R.layout.overlay_login, container, false)
        container.addView(overlayView)

        val background = overlayView.findViewById<View>(R.id.backgroundView)
        background.visibility = View.VISIBLE
        val vto = container.viewTreeObserver
        // The overlay must be laid out before it can animate, so the work waits for the next
        // pre-draw pass; the container is both the observed root and the target.
        vto.addOnPreDrawListener(OverlayPreDrawListener(container, overlayView, fromView, container, toView, callback))

        // Completion is signalled later, from LogoEndAction.
        return true
    }

    override fun backward(
            fromView: View?,
            toView: View,
            container: ViewGroup,
            callback: Triad.Callback): Boolean {
        return false
    }

    /**
     * Must run after toView is laid out, because both logos' measured sizes and window positions
     * feed the scale and the offset.
     */
    private fun animateLogoTransition(fromView: View, overlayView: View, toView: View, container: ViewGroup, callback: Triad.Callback) {
        val splashLogo = overlayView.findViewById<View>(R.id.logoIV)
        val loginLogo = toView.findViewById<View>(R.id.logoIV)
        val startScale = computeTransform(splashLogo, loginLogo)

        val startScaleWidth = startScale.scaleWidth
        val startScaleHeight = startScale.scaleHeight
        val logoWidth = splashLogo.measuredWidth
        val logoHeight = splashLogo.measuredHeight
        val startY = splashLogo.getLocationInWindow()[1]
        val endY = loginLogo.getLocationInWindow()[1]
        // The distance between the logos' tops, corrected by half their height difference; e.g.
        // startY 100, endY 400 and heights 200 and 100 give 400 - 100 - 50 = 250 px.
        val translation = endY - startY - (splashLogo.measuredHeight - loginLogo.measuredHeight) / 2f

        val bgView = overlayView.findViewById<View>(R.id.backgroundView)
        // The background fades while the logo moves, uncovering the login view.
        bgView.animate().alpha(0f)

        // The size changes through layout params in the update listener rather than through scaleX
        // or scaleY.
        splashLogo
                .animate()
                .translationY(translation)
                .setInterpolator(DecelerateInterpolator())
                .setUpdateListener(LogoResizeListener(startScaleWidth, splashLogo, logoWidth, startScaleHeight, logoHeight))
                .withEndAction(LogoEndAction(loginLogo, container, overlayView, fromView, callback))
    }

    /**
     * Starts t offset by the login_animation_translationy dimension and fully transparent, then
     * animates it to the given alpha and zero offset over the platform medium animation time,
     * after delay ms.
     */
    fun fadeSlideIn(t: View, delay: Long, alpha: Float = 1f) {
        t.translationY = t.resources.getDimensionPixelSize(R.dimen.login_animation_translationy).toFloat()
        t.alpha = 0f
        t.visibility = View.VISIBLE

        t.animate().alpha(alpha).translationY(0f).setInterpolator(DecelerateInterpolator()).setDuration(t.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()).setStartDelay(delay)
    }

    /**
     * Resizes the logo from its measured size at fraction 0 to measured size times the computed
     * scale at fraction 1; e.g. width 200, startScaleWidth 0.5 and fraction 0.5 give 200 * 0.75 =
     * 150 px.
     */
    private class LogoResizeListener(private val startScaleWidth: Float, private val logo: View, private val logoWidth: Int, private val startScaleHeight: Float, private val logoHeight: Int) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val scaleWidth = 1 + (startScaleWidth - 1) * animation.animatedFraction
            logo.layoutParams.width = (logoWidth * scaleWidth).toInt()

            val scaleHeight = 1 + (startScaleHeight - 1) * animation.animatedFraction
            logo.layoutParams.height = (logoHeight * scaleHeight).toInt()
            logo.requestLayout()
        }
    }

    /**
     * Reveals the login logo, which has been invisible since OverlayStartAction, so that it takes
     * over from the overlay logo.
     */
    private class LogoEndAction(private val destinationLogo: View, private val container: ViewGroup, private val overlayView: View, private val sourceView: View, private val callback: Triad.Callback) : Runnable {

        override fun run() {
            destinationLogo.visibility = View.VISIBLE
            container.removeView(overlayView)
            container.removeView(sourceView)
            callback.onComplete()
        }
    }

    /**
     * Runs only once, because it unregisters itself on the first call; returning true lets the
     * frame draw.
     */
    class OverlayPreDrawListener(private val root: View, private val overlay: View, private val oldView: View, private val container: ViewGroup, private val newView: View, private val callback: Triad.Callback) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            root.viewTreeObserver.removeOnPreDrawListener(this)
            overlay.alpha = 0f
            overlay.animate().alpha(1f).withEndAction(OverlayStartAction(this))
            return true
        }

        private class OverlayStartAction(private val listener: OverlayPreDrawListener) : Runnable {

            /**
             * Runs once the overlay fully covers the screen, so the swap beneath it is not seen.
             */
            override fun run() {
                // make logo visible on overlay
                listener.overlay.findViewById<View>(R.id.logoIV).animate().alpha(1f)


                // remove old view and replace it with login view
                (listener.oldView.parent as ViewGroup).removeView(listener.oldView)
                listener.container.addView(listener.newView)
                (listener.newView.context as Activity).window.setBackgroundDrawableResource(R.drawable.bg_image)
                // These views are made invisible rather than gone, so they keep their layout space
                // and can be measured; fadeSlideIn and LogoEndAction show them again.
                listener.newView.findViewsById(R.id.logoIV, R.id.emailETHolder, R.id.registerTV, R.id.continueButton).forEach { it.visibility = View.INVISIBLE }

                // Positions of the newly added view are valid only after the next layout.
                val vto = listener.container.viewTreeObserver
                vto.addOnPreDrawListener(OverlayLayoutListener(listener.container, this))
            }

            private class OverlayLayoutListener(private val container: View, private val action: OverlayPreDrawListener.OverlayStartAction) : ViewTreeObserver.OnPreDrawListener {

                override fun onPreDraw(): Boolean {
                    container.viewTreeObserver.removeOnPreDrawListener(this)
                    val l = action.listener

                    // The logo morph starts at once, while the other views start 150, 200 and 250
                    // ms later.
                    animateLogoTransition(l.oldView, l.overlay, l.newView, l.container, l.callback)
                    fadeSlideIn(l.newView.findViewById(R.id.emailETHolder), 150L)
                    fadeSlideIn(l.newView.findViewById(R.id.registerTV), 200L)
                    fadeSlideIn(l.newView.findViewById(R.id.continueButton), 250L)

                    return true
                }
            }
        }
    }
}
