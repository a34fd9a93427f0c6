/*
 * Draws a bar from the left edge whose width is the view's measured width scaled by ratio.
 */
package com.solrorex.keeping.ui.reports.reportitems

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class RatioView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : View(context, attrs, defStyle) {
    var ratio: Double = 1.0
        set(value) {
            field = value
            // Requests a redraw so a new ratio shows at once.
            invalidate()
        }

    /**
     * Built on first use from the view's context.
     */
    private val paint by lazy(PaintFactory(context))

    override fun onDraw(canvas: Canvas) {
        // Example: a width of 200 px and a ratio of 0.25 fill 50 px, over the full measured
        // height.
        canvas.drawRect(0f, 0f, (measuredWidth * ratio).toFloat(), measuredHeight.toFloat(), paint)
    }
}
