/*
 * Draws one drawer row from XML attributes: an icon and a title, both tinted with one foreground
 * colour. The constructor reads the attributes and inflates the row layout into itself, keeping
 * references to the icon and text views. The values reach those child views only in
 * onFinishInflate, once the row's own XML children have been inflated.
 */
package com.solrorex.keeping.ui.drawer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.Styleable
import com.solrorex.keeping.ViewIds

class DrawerRowView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  val drawableRes: Drawable
  val titleRes: String
  val foregroundColor: Int

  private val iconView: ImageView
  private val titleView: TextView

  init {
    val ta = context.obtainStyledAttributes(attrs, Styleable.DrawerRowView)
    // Icon and title are required attributes; if either is missing, the non-null assertion throws
    // while the view is being constructed.
    drawableRes = ta.getDrawable(Styleable.DrawerRowView_icon)!!
    titleRes = ta.getString(Styleable.DrawerRowView_title)!!
    // Without a foregroundColor attribute, both the icon and the title are tinted red.
    foregroundColor = ta.getColor(Styleable.DrawerRowView_foregroundColor, Color.RED)

    inflate(context, LayoutIds.view_drawer_row, this).apply {
      iconView = findViewById(ViewIds.imageView)
      titleView = findViewById(ViewIds.textView)
    }

    // The typed array is recycled only after every attribute has been read; reading it after
    // recycle is not allowed.
    ta.recycle()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    iconView.setImageDrawable(drawableRes)
    iconView.setColorFilter(foregroundColor)
    titleView.text = titleRes
    titleView.setTextColor(foregroundColor)
  }
}
