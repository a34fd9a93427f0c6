/*
 * Draws its image clipped to a rounded rectangle inside the padding, with a corner radius of half
 * the content width. A square content area therefore gives a circle. The clip path is rebuilt in
 * onLayout only when the bounds change, and each onDraw applies it before the image is drawn.
 */
package com.solrorex.keeping.ui.drawer.header

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CircleImageView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  private val clipPath = Path()

  override fun onDraw(canvas: Canvas) {
    // The clip must be set before super.onDraw, so that image pixels outside the path are never
    // painted.
    canvas.clipPath(clipPath)
    super.onDraw(canvas)
  }

  override fun onLayout(
    changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
  ) {
    super.onLayout(changed, left, top, right, bottom)
    if (changed) {
      clipPath.reset()
      // Example: width 100 with padding 10 on every side gives the rect 10..90 and radius 40, a
      // circle 80 across. The radius uses width only, so a taller view gets a pill shape.
      clipPath.addRoundRect(
        paddingLeft.toFloat(),
        paddingTop.toFloat(),
        width - paddingRight.toFloat(),
        height - paddingBottom.toFloat(),
        (width - paddingLeft - paddingRight) / 2f,
        (width - paddingLeft - paddingRight) / 2f,
        Path.Direction.CCW
      )
    }
  }
}
