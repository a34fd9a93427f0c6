/*
 * Animates the forward move into the login screen for Triad. The old view is dropped, the login
 * view is added with its logo and inputs hidden, and an overlay holding a second logo is laid on
 * top. After layout, the overlay logo slides and resizes onto the login logo while the inputs fade
 * in. Triad is told the transition is complete only when that logo animation ends.
 */
package com.solrorex.keeping.transition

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
import com.solrorex.keeping.resources.extensions.getLocationOnScreen
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

object LoginTransition : TransitionAnimator {
    override fun forward(
            from: View?,
            newView: View,
            parent: ViewGroup,
            callback: Triad.Callback): Boolean {
        // Immediately switch background image
        val activity = parent.context as Activity
        activity.window.setBackgroundDrawable(activity.getDrawable(R.drawable.bg_image))

        // Replace last view with the new one already
        parent.getChildAt(0)?.run { parent.removeView(this) }

        // Hide static views of the destination view
        newView.findViewsById(R.id.logoIV, R.id.emailETHolder, R.id.registerTV, R.id.continueButton).forEach {
            it.visibility = View.INVISIBLE
        }

        // The login view is added before the overlay, so the overlay is the later child and draws
        // on top of it.
        parent.addView(newView)

        // Add overlay logo
        val overlayView = LayoutInflater.from(parent.context).inflate(R.layout.overlay_login, parent, false)
        parent.addView(overlayView)

        // Positions are read in the pre-draw callback because only then have the new views been
        // measured and laid out. Returning true lets that frame draw.
        parent.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener is removed first so the animation starts once, not again on every
                // later frame.
                parent.viewTreeObserver.removeOnPreDrawListener(this)
                alignOverlay(parent, overlayView)

                animateLogoTransition(overlayView, newView, parent, callback)

                // Fade in
                fadeInView(newView.findViewById(R.id.emailETHolder), 650L)
                // The delays are 50 ms apart, which staggers the three inputs. The logo is not
                // faded; the logo animation's end action reveals it.
                fadeInView(newView.findViewById(R.id.registerTV), 700L)
                fadeInView(newView.findViewById(R.id.continueButton), 750L)
                return true
            }
        })

        // Returns at once; the end of the transition is reported later through
        // callback.onComplete().
        return true
    }

    override fun backward(
            from: View?,
            newView: View,
            parent: ViewGroup,
            callback: Triad.Callback): Boolean {
        return false
    }

    /**
     * Shifts the overlay so its logo's centre sits at the window's vertical centre. For example,
     * decor height 1920, container top 72 on screen, and logo top 100 with height 200 give 960 -
     * 72 - 200 = 688 px.
     */
    private fun alignOverlay(container: ViewGroup, overlay: View) {
        val height = container.getLocationOnScreen()[1]
        val logo = overlay.findViewById<View>(R.id.logoIV)
        val logoPosition = logo.top + logo.height / 2

        val window = (container.context as Activity).window
        val rootView = window.decorView
        overlay.translationY = (rootView.height / 2 - height - logoPosition).toFloat()
    }

    private fun animateLogoTransition(
            fromView: View,
            toView: View,
            container: ViewGroup,
            callback: Triad.Callback) {
        val startingLogoIV = fromView.findViewById<View>(R.id.logoIV)
        val endLogoIV = toView.findViewById<View>(R.id.logoIV)

        val (scaleX, scaleY) = computeTransform(startingLogoIV, endLogoIV)

        val startWidth = startingLogoIV.measuredWidth
        val startHeight = startingLogoIV.measuredHeight

        // Both values are vertical. x is the logo's window y without its current translation. toX
        // is the translation that brings the logo to the end logo's y, less half the height lost
        // in resizing. For example, end y 300, base y 400, and heights 200 and 100 give 300 - 400
        // - 50 = -150.
        val x = startingLogoIV.getLocationInWindow()[1] - startingLogoIV.translationY
        val toX = endLogoIV.getLocationInWindow()[1] - x - (startHeight - endLogoIV.measuredHeight) / 2f

        startingLogoIV
                .animate()
                .translationY(toX)
                .setInterpolator(DecelerateInterpolator())
                .setStartDelay(500)
                .setUpdateListener { animator ->
                  val scaleXI = 1f + animator.animatedFraction * (scaleX - 1f)
                  // The size moves from the start size toward start size times scale, following
                  // the animator's fraction. For example, width 400, scaleX 0.5 and fraction 0.5
                  // give 400 * 0.75 = 300.
                  startingLogoIV.layoutParams.width = (startWidth * scaleXI).toInt()

                  val scaleYI = 1f + animator.animatedFraction * (scaleY - 1f)
                  startingLogoIV.layoutParams.height = (startHeight * scaleYI).toInt()

                  startingLogoIV.requestLayout()
                }
                .withEndAction {
                  // Show destination view logo
                  endLogoIV.visibility = View.VISIBLE

                  // The overlay is removed only after the destination logo is visible, so no frame
                  // lacks a logo; callback.onComplete() follows.
                  container.removeView(fromView)
                  callback.onComplete()
                }
    }

    /**
     * Offsets the view by the login_animation_translationy dimension and sets it fully transparent
     * before making it visible, so it does not flash during the delay. It then animates to the
     * given alpha and back to its laid-out place over the platform's medium animation time.
     */
    private fun fadeInView(view: View, delay: Long, alpha: Float = 1.0f) {
        view.apply {
            translationY = resources.getDimensionPixelSize(R.dimen.login_animation_translationy).toFloat()
            setAlpha(0.0f)
            setVisibility(View.VISIBLE)
            animate().alpha(alpha).translationY(0.0f)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                    .setStartDelay(delay)
        }
    }
}
