/*
 * Lays out a toolbar, a tab layout and a lazily inflated pull-down view, and lets the user drag or
 * fling the tab layout and pull-down view vertically between a collapsed and an expanded offset.
 * onInterceptTouchEvent inflates the stub on the first touch down, records where the gesture
 * starts, and takes the gesture over once movement passes the touch slop. onTouchEvent then moves
 * the views by the drag distance and, on release, calls fling, whose Scroller position
 * computeScroll applies frame by frame. onMeasure derives translationRange from the pull-down
 * view's height; setTranslationY clamps to it and tracks the collapsed flag that is saved and
 * restored.
 */
package com.solrorex.keeping.ui.reports.daterange

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Scroller
import kotlin.math.abs

/**
 * Layout with a toolbar and a tab layout that can be pulled down, revealing a view (initially a ViewStub)
 * above the tab layout. Supports dragging and flinging, based on Scroller.
 */
class DateRangePullDownLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attributeSet, defStyleAttr) {
    private val scroller = Scroller(context)
    /**
     * Children are looked up lazily because they are attached only after construction; the code
     * needs the ViewStub at index 0, the tab layout at 1 and the toolbar at 2, and the toolbar
     * being drawn last lets it cover the pull-down view.
     */
    private val toolbar by lazy { getChildAt(2) }
    private val pullDownViewStub by lazy { getChildAt(0) as ViewStub }
    private val tabLayout by lazy { getChildAt(1) }
    private val touchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }
    private val velocityTracker by lazy { VelocityTracker.obtain() }

    /**
     * Runs from collapsed (first) to fully expanded (last); it stays 0..0 until the pull-down view
     * is measured, so until then every translation clamps to 0.
     */
    private var translationRange = 0..0
    private var translationY = 0

    /**
     * Drag moves are applied relative to this starting translation rather than accumulated.
     */
    private var translationAtTouchDown = 0
    private var lastTouchY = 0f
    private var pullDownView: View? = null
    private var collapsed = true

    /**
     * Starts a fling when the user releases this view from its drag/swipe going down or up.
     */
    private fun fling() {
        // Velocity in pixels per second; a negative value means an upward movement.
        velocityTracker.computeCurrentVelocity(1000)
        fling(scroller, 0,
            translationY,
            0,
            velocityTracker.yVelocity.toInt(),
            0,
            0,
            Int.MIN_VALUE,
            Int.MAX_VALUE)
        // Pins the end point to a stop, so an upward fling always ends collapsed and any other
        // ends expanded; e.g. with range 0..300, start 120 and a downward fling that would stop at
        // 180, finalY becomes 300.
        if (velocityTracker.yVelocity < 0f && scroller.finalY > translationRange.first) scroller.finalY =
            translationRange.first
        if (velocityTracker.yVelocity >= 0f && scroller.finalY < translationRange.last) scroller.finalY =
            translationRange.last
        postInvalidateOnAnimation()
    }

    /**
     * Applies a translation y, clamped to [translationRange], to the tab layout and the pull-down view.
     */
    private fun setTranslationY(y: Int) {
        // Clamping keeps overshoot from drags or the unbounded fling within range; collapsed is
        // true only at the first end, so a partly open layout counts as not collapsed.
        translationY = clamp(y, translationRange)
        tabLayout.translationY = translationY.toFloat()
        pullDownView?.translationY = translationY.toFloat()
        collapsed = translationY == translationRange.first
    }

    /**
     * Starts an animation that completely expands this view.
     */
    fun expand() {
        // Animates from the current offset, so calling this while already expanded gives a
        // zero-length range.
        animateRange(translationY..translationRange.last) { animator ->
            setTranslationY(animator.animatedValue as Int)
        }.start()
    }

    /**
     * Starts an animation that completely collapses this view.
     */
    fun collapse() {
        animateRange(translationY..translationRange.first) { animator ->
            setTranslationY(animator.animatedValue as Int)
        }.start()
    }

    /**
     * Starts an animation that either [collapses][collapse] or [expands][expand].
     */
    fun toggle() {
        // Any partly open state collapses; only the fully collapsed state expands.
        if (translationY > translationRange.first) collapse() else expand()
    }

    override fun computeScroll() {
        // Runs while drawing; posting another invalidation keeps frames coming until the scroller
        // reports it is done.
        if (scroller.computeScrollOffset()) {
            setTranslationY(scroller.currY)
            postInvalidateOnAnimation()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // The layout request lets onMeasure size the new view and set translationRange before
            // a drag can move it.
            if (pullDownView == null) {
                pullDownView = pullDownViewStub.inflate()
                requestLayout()
                invalidate()
            }
            // Stops a running fling so a new touch catches the views where they are.
            scroller.forceFinished(true)
            velocityTracker.clear()
            velocityTracker.addMovement(ev)
            lastTouchY = ev.y
            translationAtTouchDown = translationY
            return super.onInterceptTouchEvent(ev)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            velocityTracker.addMovement(ev)
            // Movement beyond the slop takes the gesture from the children; resetting lastTouchY
            // makes the drag start at the point of interception, so the views do not jump by the
            // slop distance.
            if (abs(lastTouchY - ev.y) > touchSlop) {
                lastTouchY = ev.y
                return true
            } else {
                return super.onInterceptTouchEvent(ev)
            }
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutView(toolbar, paddingLeft,
            paddingTop,
            measuredWidth - paddingRight,
            paddingTop + toolbar.measuredHeight)
        // The pull-down view ends at the toolbar's bottom edge, just above the tab layout, so at
        // zero translation it sits behind the toolbar.
        pullDownView?.let {
            layoutView(it, paddingLeft,
                paddingTop + toolbar.measuredHeight - it.measuredHeight,
                measuredWidth - paddingRight,
                paddingTop + toolbar.measuredHeight)
        }
        layoutView(tabLayout, paddingLeft,
            paddingTop + toolbar.measuredHeight,
            measuredWidth - paddingRight,
            paddingTop + toolbar.measuredHeight + tabLayout.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(toolbar, widthMeasureSpec, heightMeasureSpec)
        measureChild(tabLayout, widthMeasureSpec, heightMeasureSpec)
        pullDownView?.let {
            measureChild(it, widthMeasureSpec, heightMeasureSpec)
            // Expanding by exactly this height moves the pull-down view fully below the toolbar.
            translationRange = 0..it.measuredHeight
            // Resets the drag origin; since the range starts at 0, both branches give 0.
            translationAtTouchDown = if (collapsed) translationRange.first else 0
        }
        // The height includes the pull-down view's full height whatever the current translation.
        val measuredHeight =
            paddingTop + (pullDownView?.measuredHeight ?: 0) + toolbar.measuredHeight + tabLayout.measuredHeight + paddingBottom
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        (state as? Bundle)?.let {
            collapsed = it.getBoolean("collapsed")
            // Throws if a Bundle arrives without a superState entry.
            super.onRestoreInstanceState(it.getParcelable<Parcelable>("superState")!!)
        } ?: super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable("superState", super.onSaveInstanceState())
            putBoolean("collapsed", collapsed)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled: Boolean = when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                velocityTracker.addMovement(ev)
                velocityTracker.computeCurrentVelocity(1000)
                // Start translation plus finger travel since interception: begun at 100,
                // intercepted at y 250 and now at y 310 gives 160.
                setTranslationY(translationAtTouchDown + (ev.y - lastTouchY).toInt())
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancel is treated like a release: the last position is applied, then a fling
                // starts from it with the tracked velocity.
                setTranslationY(translationAtTouchDown + (ev.y - lastTouchY).toInt())
                fling()
                true
            }
            else -> false
        }

        // Move, up and cancel are always reported as consumed; for other actions the result
        // depends on the base View.
        return super.onTouchEvent(ev) || handled
    }
}
