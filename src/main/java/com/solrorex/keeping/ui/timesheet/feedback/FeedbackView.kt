/*
 * Shows a bottom prompt in steps: an enjoy question, then a rate or feedback question chosen by
 * the first answer. Clicks push FeedbackResult values into one PublishSubject exposed by
 * results(), and subscribing resets the view to the enjoy step and slides it up. Step changes
 * cross-fade the holders on the next pre-draw. Final answers slide the view down; negatives are
 * emitted at once, positives after the slide ends.
 */
package com.solrorex.keeping.ui.timesheet.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class FeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), FeedbackScreen {

    /**
     * A PublishSubject keeps no history, so clicks made while nobody is subscribed are lost.
     */
    private val clicksSubject = PublishSubject.create<FeedbackResult>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }
        // Only the two enjoy buttons lead to another step; the other four end the prompt.
        with(findViewById<Button>(ViewIds.enjoyPositiveButton)) {
            setOnClickListener {
                showRateHolder()
            }
        }
        with(findViewById<Button>(ViewIds.enjoyNegativeButton)) {
            setOnClickListener {
                showFeedbackHolder()
            }
        }
        with(findViewById<Button>(ViewIds.ratePositiveButton)) {
            setOnClickListener {
                finishRatePositive()
            }
        }
        with(findViewById<Button>(ViewIds.rateNegativeButton)) {
            setOnClickListener {
                dismissRateNegative()
            }
        }
        with(findViewById<Button>(ViewIds.feedbackPositiveButton)) {
            setOnClickListener {
                finishFeedbackPositive()
            }
        }
        with(findViewById<Button>(ViewIds.feedbackNegativeButton)) {
            setOnClickListener {
                dismissFeedbackNegative()
            }
        }
    }

    /**
     * The answer goes out before any animation. The holder is made VISIBLE first so it is laid out
     * by the time EnjoyPreDrawListener runs ahead of the next frame.
     */
    private fun showFeedbackHolder() {
        clicksSubject.onNext(FeedbackResult.ENJOY_NEGATIVE)
        with(findViewById<ConstraintLayout>(ViewIds.feedbackHolder)) {
            visibility = View.VISIBLE
        }
        viewTreeObserver.addOnPreDrawListener(EnjoyPreDrawListener())
    }

    /**
     * Same order as showFeedbackHolder, with ENJOY_POSITIVE and the rate holder.
     */
    private fun showRateHolder() {
        clicksSubject.onNext(FeedbackResult.ENJOY_POSITIVE)
        with(findViewById<ConstraintLayout>(ViewIds.rateHolder)) {
            visibility = View.VISIBLE
        }
        viewTreeObserver.addOnPreDrawListener(RatePreDrawListener())
    }

    /**
     * Emitted before the slide starts, so the presenter's markDismissed runs while the view is
     * still moving.
     */
    private fun dismissFeedbackNegative() {
        clicksSubject.onNext(FeedbackResult.FEEDBACK_NEGATIVE)
        animateOutHolder()
    }

    private fun dismissRateNegative() {
        clicksSubject.onNext(FeedbackResult.RATE_NEGATIVE)
        animateOutHolder()
    }

    /**
     * Emitted from withEndAction, so the Play Store opens only once the view is off screen. If the
     * animation is cancelled, the end action does not run and nothing is emitted.
     */
    private fun finishRatePositive() {
        animateOutHolder().withEndAction {
            clicksSubject.onNext(FeedbackResult.RATE_POSITIVE)
        }
    }

    private fun finishFeedbackPositive() {
        animateOutHolder().withEndAction {
            clicksSubject.onNext(FeedbackResult.FEEDBACK_POSITIVE)
        }
    }

    /**
     * Moves the whole view down by its own height; for example, a view 400 px tall ends at
     * translationY 400. animate() returns the view's shared animator, so setStartDelay(0) clears
     * any earlier delay. Returning it lets callers add withEndAction before it starts.
     */
    private fun animateOutHolder(): ViewPropertyAnimator {
        return animate()
            .translationY(height.toFloat())
            .setInterpolator(androidx.interpolator.view.animation.FastOutLinearInInterpolator())
            .setStartDelay(0)
    }

    override fun results(): Observable<FeedbackResult> {
        // throttleFirst drops any answer within 500 ms after one passes. For example, a double tap
        // on the feedback-negative button emits FEEDBACK_NEGATIVE once.
        return clicksSubject
            .doOnSubscribe(ShowFeedbackConsumer())
            .throttleFirst(500, TimeUnit.MILLISECONDS)
    }

    /**
     * Runs on the subscribing thread and touches views, so results() must be subscribed on the
     * main thread.
     */
    private inner class ShowFeedbackConsumer : Consumer<io.reactivex.disposables.Disposable> {
        override fun accept(t: io.reactivex.disposables.Disposable) {
            // Undoes earlier steps: the enjoy holder returns to translationX 0 and full alpha, and
            // the others are hidden, so each show starts at the enjoy step.
            visibility = View.VISIBLE
            with(findViewById<ConstraintLayout>(ViewIds.enjoyHolder)) {
                visibility = View.VISIBLE
                translationX = 0f
                alpha = 1f
            }
            with(findViewById<ConstraintLayout>(ViewIds.rateHolder)) {
                visibility = View.GONE
            }
            with(findViewById<ConstraintLayout>(ViewIds.feedbackHolder)) {
                visibility = View.GONE
            }
            // The entrance waits for the pre-draw so height has been measured after the visibility
            // change.
            viewTreeObserver.addOnPreDrawListener(ShowAnimationPreDrawListener())
        }

        private inner class ShowAnimationPreDrawListener : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself first makes it run once, though pre-draw fires every frame;
                // returning true lets that frame draw.
                viewTreeObserver.removeOnPreDrawListener(this)
                with(this@FeedbackView) {
                    // Starts one full height below its resting place and rises to 0; for example,
                    // a view 400 px tall goes from 400 to 0.
                    translationY = height.toFloat()

                    animate()
                        .translationY(0f)
                        .setInterpolator(androidx.interpolator.view.animation.LinearOutSlowInInterpolator())
                }
                return true
            }
        }
    }

    private inner class EnjoyPreDrawListener : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            // The enjoy holder slides left by half the view's width while fading over the platform
            // short animation time; for example, a width of 1080 gives translationX -540.
            with(findViewById<ConstraintLayout>(ViewIds.enjoyHolder)) {
                animate()
                    .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .translationX(-this@FeedbackView.width.toFloat() / 2f)
                    .alpha(0f)
            }
            // The incoming holder starts half a width to the right and transparent, then animates
            // to 0 and opaque, so both holders move left together.
            with(findViewById<ConstraintLayout>(ViewIds.feedbackHolder)) {
                translationX = this@FeedbackView.width.toFloat() / 2f
                alpha = 0f
            }
            with(findViewById<ConstraintLayout>(ViewIds.feedbackHolder)) {
                animate()
                    .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .translationX(0f)
                    .alpha(1f)
            }
            return true
        }
    }

    /**
     * Same cross-fade as EnjoyPreDrawListener, with the rate holder coming in.
     */
    private inner class RatePreDrawListener : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            with(findViewById<ConstraintLayout>(ViewIds.enjoyHolder)) {
                animate()
                    .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .translationX(-this@FeedbackView.width.toFloat() / 2f)
                    .alpha(0f)
            }
            with(findViewById<ConstraintLayout>(ViewIds.rateHolder)) {
                translationX = this@FeedbackView.width.toFloat() / 2f
                alpha = 0f
            }
            with(findViewById<ConstraintLayout>(ViewIds.rateHolder)) {
                animate()
                    .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .translationX(0f)
                    .alpha(1f)
            }
            return true
        }
    }
}
