package com.solrorex.keeping.resources.extensions

import android.view.View

/**
 * Returns the location on screen for this view; x,y coordinates
 */
fun View.getLocationOnScreen(): IntArray {
    // A new array is made on each call, so callers may keep or change it.
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location
}

/**
 * Returns the location in the window for this view; x,y coordinates
 */
fun View.getLocationInWindow(): IntArray {
    val location = IntArray(2)
    getLocationInWindow(location)
    return location
}

/**
 * Computes the transform of two views.
 */
inline fun computeTransform(from: View, to: View): Scales {
    // Both positions are window coordinates, so diffLeft and diffTop mean something only when both
    // views share one window.
    val from1 = from.getLocationInWindow()
    val fromLocalLeft = from1[0]
    val fromLocalTop = from1[1]

    val to1 = to.getLocationInWindow()
    val toLocalLeft = to1[0]
    val toLocalTop = to1[1]

    val fromWidth = from.measuredWidth.toFloat()
    val fromHeight = from.measuredHeight.toFloat()

    val toHeight = to.measuredHeight.toFloat()
    val toWidth = to.measuredWidth.toFloat()

    val diffLeft: Float = (toLocalLeft - fromLocalLeft).toFloat()
    val diffTop: Float = (toLocalTop - fromLocalTop).toFloat()

    // Sizes are measured sizes, so both views must already be measured. A from view of zero size
    // gives Infinity or NaN. Example: from 100 wide and to 150 wide gives scaleWidth 1.5.
    val scaleWidth: Float = toWidth / fromWidth
    val scaleHeight: Float = toHeight / fromHeight

    return Scales(
        diffLeft, diffTop,
        scaleWidth, scaleHeight
    )
}

/**
 * Convenience method to find multiple views by their resource IDs.
 *
 * @param ids is a list of resource IDs.
 * @return the views corresponding to the provided resource IDs.
 */
fun View.findViewsById(vararg ids: Int): List<View> = ids.map { id ->
    findViewById<View>(id)
}
