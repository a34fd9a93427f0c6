/*
 * Caps a FrameLayout's height at its max_height attribute by rewriting the height measure spec
 * before normal measuring. A cap of zero or less, which is the default, leaves the spec untouched.
 */
package com.solrorex.keeping.ui.drawer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.solrorex.keeping.resources.Styleable
import kotlin.math.min

class MaxHeightLayout constructor(
  context: Context,
  val attrs: AttributeSet?,
  defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null
  ) : this(context, attrs, 0)

  private val maxHeight: Int

  init {
    val ta = context.obtainStyledAttributes(attrs, Styleable.MaxHeightLayout)
    // The dimension is returned in pixels and truncated to an Int.
    maxHeight = ta.getDimension(Styleable.MaxHeightLayout_max_height, 0f).toInt()
    ta.recycle()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val newHeightMeasureSpec =
      if (maxHeight > 0) {
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // With a cap of 500: UNSPECIFIED becomes AT_MOST 500, so the content can still be smaller.
        // AT_MOST 800 becomes AT_MOST 500, and AT_MOST 300 stays 300. EXACTLY 800 becomes EXACTLY
        // 500.
        when (heightMode) {
          MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
          MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(
            min(heightSize, maxHeight),
            MeasureSpec.AT_MOST
          )
          MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(
            min(heightSize, maxHeight),
            MeasureSpec.EXACTLY
          )
          else -> heightMeasureSpec
        }
      } else {
        heightMeasureSpec
      }
    super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
  }
}
