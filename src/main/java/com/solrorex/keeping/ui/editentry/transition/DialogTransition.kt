/*
 * Animates the entry editor opening out of, and collapsing back into, the week or timesheets entry
 * last clicked. forward records that entry's window position and height, adds the new view and
 * hands off to EnterPreDrawListener. backward reuses the recorded values, inserts the returning
 * view underneath and hands off to ExitPreDrawListener. Each listener runs on the next pre-draw,
 * once layout has measured the content holder. It then starts timed animators, and the end
 * listener of the last one removes the outgoing view and calls callback.onComplete.
 */
package com.solrorex.keeping.ui.editentry.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.View.ALPHA
import android.view.View.TRANSLATION_Y
import android.view.View.TRANSLATION_Z
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.children
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.Dimen
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.solrorex.keeping.resources.extensions2.hideKeyboard
import com.solrorex.keeping.resources.extensions.animateHeight
import com.solrorex.keeping.resources.extensions.getLocationInWindow
import com.solrorex.keeping.ui.timesheet.timesheets.TimesheetsView
import com.solrorex.keeping.ui.timesheet.week.WeekView
import com.nhaarman.triad.TransitionAnimator
import com.nhaarman.triad.Triad

/**
 * Keeps the clicked entry's window position and height between forward and backward, so one instance must serve
 * both the opening and closing transitions.
 */
class DialogTransition : TransitionAnimator {

    /**
     * Window location of the clicked entry; the second element is used as its vertical position.
     * Null until forward finds an entry.
     */
    private var clickedLocation: IntArray? = null
    /**
     * Measured height of the clicked entry in pixels: the size the holder grows from and shrinks
     * back to.
     */
    private var clickedHeight: Int? = null

    override fun forward(view: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
        // Checks the outgoing view for a WeekView first, then a TimesheetsView. If neither has a
        // last clicked entry, the transition is declined with false before any state or view
        // changes.
        val clickedEntry =
            view?.findViewById<WeekView>(ViewIds.weekView)?.lastClickedEntryView
                ?: view?.findViewById<TimesheetsView>(ViewIds.timesheetsView)?.lastClickedEntryView
                ?: return false

        val location = clickedEntry.getLocationInWindow()
        this.clickedLocation = location
        val clickedHeight = clickedEntry.measuredHeight
        this.clickedHeight = clickedHeight

        // The new view goes on top; the old one stays in the parent until the enter animation
        // ends.
        parent.addView(newView)

        val toolbar: View = newView.findViewById(ViewIds.toolbar)
        val contentHolder: ViewGroup = newView.findViewById(ViewIds.contentHolder)

        // Gives the holder an opaque fill while it grows out of the entry.
        contentHolder.setBackgroundColor(parent.context.getColorCompat(ColorIds.white))

        // Sizes and window positions are not known until the next layout, so the animation is set
        // up in a pre-draw callback.
        parent.viewTreeObserver.addOnPreDrawListener(
            EnterPreDrawListener(parent, location, contentHolder, clickedHeight, toolbar, newView, view, callback)
        )

        // True: the end listener will remove the old view and call callback.onComplete.
        return true
    }

    override fun backward(view: View?, newView: View, parent: ViewGroup, callback: Triad.Callback): Boolean {
        // With no outgoing view there is nothing to collapse, so the transition is declined.
        view ?: return false
        return parent
            .takeIf {
                // Both values exist only after a forward on this instance that found a clicked
                // entry; otherwise this returns false.
                this.clickedLocation != null && clickedHeight != null
            }
            ?.let {

                it.context.hideKeyboard()

                // Reapplies the opaque fill to the closing holder, since the enter end listener
                // cleared it.
                val contentHolder: ViewGroup = view.findViewById(ViewIds.contentHolder)

                contentHolder.setBackgroundColor(it.context.getColorCompat(ColorIds.white))

                // Index 0 puts the returning view beneath the closing editor, so it shows through
                // as the editor shrinks and fades.
                parent.addView(newView, 0)

                newView.setBackgroundColor(it.context.getColorCompat(ColorIds.background))

                parent.viewTreeObserver.addOnPreDrawListener(
                    ExitPreDrawListener(
                        parent,
                        clickedLocation!!,
                        clickedHeight!!,
                        contentHolder,
                        view,
                        callback
                    )
                )
                true
            }
            ?: false
    }

    /**
     * Shrinks the editor's content holder back onto the clicked entry's spot and height, fades it
     * out, then removes the editor view.
     */
    private class ExitPreDrawListener(
        private val parent: ViewGroup,
        private val location: IntArray,
        private val height: Int,
        private val group: ViewGroup,
        private val oldView: View,
        private val callback: Triad.Callback
    ) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // Removed first so the setup runs for one frame only, not before every draw.
            parent.viewTreeObserver.removeOnPreDrawListener(this)

            val fromPosition = location[1]
            val fromIntermediatePosition: Int = group.getLocationInWindow()[1]

            val fromHeight = group.measuredHeight

            // Distance that puts the holder's top on the entry. Example: entry at 400 and holder
            // at 200 give 200.
            val toOffset = (fromPosition - fromIntermediatePosition).toFloat()
            // Ratio of target to current height. With the entry 100 tall and the holder 800, this
            // is 0.125, so the height animates from 800 to 100.
            val scaleY = height / fromHeight.toFloat()

            group.pivotX = 0f
            group.pivotY = 0f

            // Raises the holder to the elevation_2 size so it casts a shadow over the returning
            // view while moving.
            group.translationZ = parent.resources.getDimensionPixelSize(Dimen.elevation_2).toFloat()

            group.requestLayout()

            oldView.findViewById<View>(ViewIds.toolbar).animate().alpha(0f)

            // The toolbar and every child fade out at once, leaving an empty card to shrink.
            group.children.forEach { child ->
                child.animate().setStartDelay(0).alpha(0f)
            }

            // Move and shrink run together from 150 to 450 ms.
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(group, TRANSLATION_Y, toOffset),
                    group.animateHeight(group.measuredHeight, (group.measuredHeight * scaleY).toInt())
                )

                interpolator = FastOutSlowInInterpolator()
                duration = 300
                startDelay = 150
            }.apply {
                start()
            }

            // Lowers the elevation to zero from 400 to 550 ms.
            ObjectAnimator.ofFloat(group, TRANSLATION_Z, 0f).apply {
                startDelay = 400
                duration = 150
                start()
            }

            // This fade starts later than any other exit animator. Its end alone removes the
            // editor view and reports completion.
            ObjectAnimator.ofFloat(group, ALPHA, 0f).apply {
                startDelay = 500
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        parent.removeView(oldView)
                        callback.onComplete()
                    }
                })
            }.apply {
                start()
            }

            return true
        }
    }

    /**
     * Grows the new view's content holder out of the clicked entry. The holder starts at the
     * entry's position and height, fades in and rises, then moves and expands to its laid-out
     * place while its children and the buttons fade in.
     */
    private class EnterPreDrawListener(
        private val parent: ViewGroup,
        private val location: IntArray,
        private val group: ViewGroup,
        private val clickedHeight: Int,
        private val toolbar: View,
        private val newView: View,
        private val oldView: View?,
        private val callback: Triad.Callback
    ) : ViewTreeObserver.OnPreDrawListener {

        /**
         * Ends the whole enter sequence, reaching the outer listener's fields through the outer
         * reference.
         */
        private class EnterAnimationEndListener(private val height: Int, private val outer: EnterPreDrawListener) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                outer.group.background = null
                outer.group.layoutParams.height = height
                outer.parent.removeView(outer.oldView)
                outer.callback.onComplete()
            }
        }

        override fun onPreDraw(): Boolean {
            parent.viewTreeObserver.removeOnPreDrawListener(this)

            val fromPosition = location[1]
            val fromIntermediatePosition: Int = group.getLocationInWindow()[1]

            val fromHeight = group.measuredHeight
            // Ratio of full to clicked height. Example: holder measured 800 and entry 100 give 8,
            // so the holder starts 800 / 8 = 100 pixels tall.
            val scaleY = fromHeight.toFloat() / clickedHeight

            // Saved before the height is overwritten, so the end listener can put back the
            // declared layout height.
            val originalHeight = group.layoutParams.height
            val measuredHeight = group.measuredHeight

            group.pivotX = 0f
            group.pivotY = 0f

            // With the entry at 400 and the holder at 200, this is -(200 - 400) = 200, which moves
            // the holder's top down onto the entry.
            val fromOffset = -((fromIntermediatePosition - fromPosition).toFloat())
            group.translationY = fromOffset
            // Squeezes the layout height to the entry's height. measuredHeight keeps its old value
            // until the next layout pass, and phase1 below relies on this.
            group.layoutParams.height = (measuredHeight / scaleY).toInt()
            group.alpha = 0f

            group.requestLayout()

            toolbar.alpha = 0f

            // The toolbar fades in from 200 to 500 ms.
            ObjectAnimator.ofFloat(toolbar, ALPHA, 1f).apply {
                startDelay = 200
                interpolator = LinearOutSlowInInterpolator()
                duration = 300
                start()
            }

            // First 150 ms: fade the holder in and lift it to the elevation_2 size.
            val phase0 = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(group, ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(
                        group, TRANSLATION_Z, parent.resources.getDimensionPixelSize(Dimen.elevation_2).toFloat()
                    )
                )

                duration = 150
            }

            // Runs next for 300 ms. It slides from the entry offset to zero, grows from entry
            // height to full height (100 to 800 in the example) and drops the elevation back to
            // zero.
            val phase1 = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(group, TRANSLATION_Y, fromOffset, 0f),
                    group.animateHeight(
                        (group.measuredHeight / scaleY).toInt(), group.measuredHeight
                    ),
                    ObjectAnimator.ofFloat(group, TRANSLATION_Z, 0f)
                )

                interpolator = FastOutSlowInInterpolator()
                duration = 300
            }

            // The elevation_8 size serves as a distance here: each child starts that many pixels
            // lower and slides up into place.
            val elevation = parent.resources.getDimensionPixelSize(Dimen.elevation_8).toFloat()
            group.children.forEach { child ->
                child.alpha = 0f
                child.translationY = elevation

                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(child, ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(child, TRANSLATION_Y, 0f)
                    )
                    // Children appear after 300 ms, while phase1 is still moving the holder.
                    startDelay = 300
                }.apply {
                    start()
                }
            }

            // The buttons holder is found in the whole new view, not the content holder, and fades
            // in from 400 ms.
            newView.findViewById<View>(ViewIds.buttonsHolder).run {
                alpha = 0f

                animate()
                    .alpha(1f)
                    .setStartDelay(400)
            }

            // The end listener clears the white background set in forward, restores the saved height,
            // then removes the old view before the callback.
            AnimatorSet().apply {
                // phase1 starts only when phase0 ends, so the move and grow run from 150 to 450
                // ms.
                playSequentially(phase0, phase1)
                addListener(EnterAnimationEndListener(originalHeight, this@EnterPreDrawListener))
            }.start()

            return true
        }
    }
}
