/*
 * Thin helpers for int clamping, an int ValueAnimator, Scroller flinging and View layout. Each
 * public function forwards its arguments unchanged to a private one.
 */
package com.solrorex.keeping.ui.timesheet

import android.animation.ValueAnimator
import android.view.View
import android.widget.Scroller
import kotlin.math.max
import kotlin.math.min

object TimesheetViewHelpers {

fun clampToRange(value: Int, range: ClosedRange<Int>): Int {
    return clampValue(value, range)
}

private fun clampValue(value: Int, range: ClosedRange<Int>): Int {
    // Clamps into start..endInclusive: with 0..10, 15 gives 10 and -3 gives 0. If start exceeds
    // endInclusive, the result is always start.
    return max(range.start, min(range.endInclusive, value))
}

fun animateRange(range: ClosedRange<Int>, onAnimationUpdate: (ValueAnimator) -> Unit): ValueAnimator {
    return createRangeAnimator(range, onAnimationUpdate)
}

private fun createRangeAnimator(range: ClosedRange<Int>, onAnimationUpdate: (ValueAnimator) -> Unit): ValueAnimator {
    // The animator is only created and given the listener; the caller must start it. It counts
    // from start to endInclusive.
    return ValueAnimator.ofInt(range.start, range.endInclusive).apply {
        addUpdateListener { onAnimationUpdate(it) }
    }
}

fun fling(
    scroller: Scroller,
    startX: Int, startY: Int,
    velocityX: Int, velocityY: Int,
    minX: Int, maxX: Int,
    minY: Int, maxY: Int
) {
    flingScroller(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)
}

private fun flingScroller(
    scroller: Scroller,
    startX: Int, startY: Int,
    velocityX: Int, velocityY: Int,
    minX: Int, maxX: Int,
    minY: Int, maxY: Int
) {
    // Scroller.fling only records the motion; the caller must poll computeScrollOffset to read
    // positions, which stay within the min and max bounds.
    scroller.fling(
        startX,
        startY,
        velocityX,
        velocityY,
        minX,
        maxX,
        minY,
        maxY
    )
}

fun layoutView(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    layoutViewBounds(view, left, top, right, bottom)
}

private fun layoutViewBounds(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    // Sets the view's bounds directly, as a parent does during its layout pass.
    view.layout(left, top, right, bottom)
}
}
