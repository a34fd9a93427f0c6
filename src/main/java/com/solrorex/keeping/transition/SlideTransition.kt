/*
 * Moves between the login view and the next screen by sliding and fading single child views, found
 * by id, one after another. forward and backward each add toView to the container and leave the
 * work to a pre-draw listener that runs once, so widths are known by then. ReversePreDrawListener
 * serves forward and ForwardPreDrawListener serves backward. In both, outgoing views slide away by
 * a tenth of a view's width while incoming views slide in from the opposite side. The end action
 * of one chosen view removes the old view and calls callback.onComplete.
 */
package com.solrorex.keeping.transition

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.solrorex.keeping.R
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

/**
 * Slides the login views out and the views of the next screen in, and back.
 */
object SlideTransition : TransitionAnimator {

    override fun forward(
            fromView: View?,
            toView: View,
            container: ViewGroup,
            callback: Triad.Callback): Boolean {
        // In both directions, a missing or non-ViewGroup source view returns false before toView
        // is added.
        if (fromView == null) {
            return false
        }

        if (fromView !is ViewGroup) {
            return false
        }

        // toView is added before its first layout, and its width is read later in the pre-draw
        // listener.
        container.addView(toView)
        val vto = container.viewTreeObserver
        vto.addOnPreDrawListener(ReversePreDrawListener(container, fromView, toView, container, callback))

        return true
    }

    private class ReversePreDrawListener(
            private val root: View,
            private val oldView: View,
            private val newView: View,
            private val container: ViewGroup,
            private val callback: Triad.Callback) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            root.viewTreeObserver.removeOnPreDrawListener(this)

            // Each pair is a view id and its start delay in ms; each id must exist in oldView for
            // the lookup to give a view.
            val oldViews = listOf(
                    R.id.logoIV to 0,
                    R.id.emailETHolder to 50,
                    R.id.registerTV to 100,
                    R.id.continueButton to 150
            )

            for ((view, delay) in oldViews.map { oldView.findViewById<View>(it.first) to it.second.toLong() })
                // The cast holds because forward registers this listener only for a ViewGroup
                // source. Outgoing views move left by a tenth of the width, e.g. 108 px for a
                // width of 1080 px.
                view.animate().translationX(-(oldView as ViewGroup).width / 10f).alpha(0f).setStartDelay(delay)

            val newViews = listOf(
                    R.id.backButton to 0,
                    R.id.logoIV to 0,
                    R.id.headerTV to 50,
                    R.id.descriptionTV to 100,
                    R.id.passwordButton to 150,
                    R.id.sendButton to 150
            )

            for ((view, delay) in newViews.map { newView.findViewById<View>(it.first) to it.second.toLong() }) {
                // Incoming views start a tenth of newView's width to the right and transparent,
                // then slide to their laid-out place.
                view.translationX = newView.width / 10f
                view.alpha = 0f
                view.animate().alpha(1f).translationX(0f).setStartDelay(delay).withEndAction(ReverseSendButtonAction(view, this))
            }

            return true
        }

        /**
         * Every incoming view gets this action, but only sendButton's does anything; its 150 ms
         * delay is the largest in the list and equals passwordButton's.
         */
        private class ReverseSendButtonAction(private val view: View, private val listener: ReversePreDrawListener) : Runnable {
            override fun run() {
                if (view.id == R.id.sendButton) {
                    listener.container.removeView(listener.oldView)
                    listener.callback.onComplete()
                }
            }
        }
    }

    override fun backward(
            fromView: View?,
            toView: View,
            container: ViewGroup,
            callback: Triad.Callback): Boolean {
        if (fromView == null) {
            return false
        }

        if (fromView !is ViewGroup) {
            return false
        }

        container.addView(toView)
        val vto = container.viewTreeObserver
        // toView goes in as newView and fromView as oldView, matching the constructor's order.
        vto.addOnPreDrawListener(ForwardPreDrawListener(container, toView, fromView, container, callback))

        return true
    }

    private class ForwardPreDrawListener(
            private val root: View,
            private val newView: View,
            private val oldView: View,
            private val container: ViewGroup,
            private val callback: Triad.Callback) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            root.viewTreeObserver.removeOnPreDrawListener(this)

            // The delays run opposite to the forward direction, so continueButton starts first and
            // logoIV last.
            val newViews = listOf(
                    R.id.logoIV to 150,
                    R.id.emailETHolder to 100,
                    R.id.registerTV to 50,
                    R.id.continueButton to 0
            )

            for ((view, delay) in newViews.map { newView.findViewById<View>(it.first) to it.second.toLong() }) {
                // Incoming login views start a tenth of the width to the left, on the side the
                // forward direction sent them.
                view.translationX = -newView.width / 10f
                view.alpha = 0f
                view.animate().translationX(0f).alpha(1f).setStartDelay(delay)
            }

            val oldViews = listOf(
                    R.id.backButton to 150,
                    R.id.logoIV to 150,
                    R.id.headerTV to 100,
                    R.id.descriptionTV to 50,
                    R.id.passwordButton to 0,
                    R.id.sendButton to 0
            )

            for ((view, delay) in oldViews.map { oldView.findViewById<View>(it.first) to it.second.toLong() })
                // Outgoing views move right by a tenth of newView's width. Completion waits for
                // backButton, which starts last at 150 ms, together with logoIV.
                view.animate().alpha(0f).translationX(newView.width / 10f).setStartDelay(delay).withEndAction(ForwardBackButtonAction(view, this))

            return true
        }

        /**
         * Only backButton's end action removes the old view and completes the transition; for any
         * other view it does nothing.
         */
        private class ForwardBackButtonAction(private val view: View, private val listener: ForwardPreDrawListener) : Runnable {
            override fun run() {
                if (view.id == R.id.backButton) {
                    listener.container.removeView(listener.oldView)
                    listener.callback.onComplete()
                }
            }
        }
    }
}
