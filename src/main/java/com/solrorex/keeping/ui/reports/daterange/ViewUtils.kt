/*
 * Thin internal wrappers that delegate to private helpers for clamping, integer animation,
 * scroller flinging and view layout.
 */
package com.solrorex.keeping.ui.reports.daterange

import android.animation.ValueAnimator
import android.view.View
import android.widget.Scroller

internal fun clamp(value: Int, range: ClosedRange<Int>): Int {
    return clampToRange(value, range);
}

/**
 * Example: 12 in 0..10 yields 10 and -3 yields 0; if start exceeds end, start is returned.
 */
private fun clampToRange(value: Int, range: ClosedRange<Int>): Int {
    return Math.max(range.start, Math.min(range.endInclusive, value))
}

internal fun animateRange(range: ClosedRange<Int>, onUpdate: (ValueAnimator) -> Unit): ValueAnimator {
    return createRangeAnimator(range, onUpdate);
}

/**
 * The animator is returned unstarted; callers must start it, and each frame's update invokes
 * onUpdate with the animator.
 */
private fun createRangeAnimator(range: ClosedRange<Int>, onUpdate: (ValueAnimator) -> Unit): ValueAnimator {
    val animator = ValueAnimator.ofInt(range.start, range.endInclusive)
    animator.addUpdateListener { onUpdate(it) }
    return animator
}

internal fun fling(scroller: Scroller, startX: Int, startY: Int, velocityX: Int, velocityY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int) {
    return flingScroller(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
}

/**
 * Only starts the scroller's fling computation; the caller must poll the scroller to move
 * anything.
 */
private fun flingScroller(scroller: Scroller, startX: Int, startY: Int, velocityX: Int, velocityY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int) {
    scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)
}

internal fun layoutView(view: View, l: Int, t: Int, r: Int, b: Int) {
    applyLayout(view, l, t, r, b)
}

private fun applyLayout(view: View, l: Int, t: Int, r: Int, b: Int) {
    view.layout(l, t, r, b);
}
