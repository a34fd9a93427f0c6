/*
 * A text view that opens a dropdown popup holding a vertical RecyclerView when it is tapped. The
 * popup and its content view are built lazily on first use. The adapter setter passes the list
 * adapter through to that RecyclerView. Each measure pass sizes the popup to the spinner's width
 * and to the content's natural height.
 */
package com.solrorex.keeping.ui.drawer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.resources.Dimen
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ViewIds

@SuppressLint("InflateParams")
internal class RecyclerViewSpinner @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

  /**
   * A focusable popup takes input focus while it is showing. The white background and the
   * elevation give it a visible surface and shadow.
   */
  private val popupWindow: PopupWindow by lazy {
    PopupWindow(context, attrs, defStyleAttr).apply {
      val popupWindow = this
      val view: View = LayoutInflater.from(context).inflate(LayoutIds.view_spinner_dropdowncontent, null)
      view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
        layoutManager = LinearLayoutManager(context)
      }

      popupWindow.contentView = view
      popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
      popupWindow.isFocusable = true
      popupWindow.elevation = resources.getDimensionPixelSize(Dimen.elevation_4).toFloat()
    }
  }

  /**
   * Looked up in the popup content on every access; reading it creates the popup if it does not
   * exist yet.
   */
  private val recyclerView: RecyclerView get() = popupWindow.contentView.findViewById(ViewIds.recyclerView)

  var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
    set(value) {
      field = value

      // In edit mode the adapter is only stored and never handed to the popup's list.
      if (isInEditMode) return

      recyclerView.adapter = value
    }

  fun dismissPopup() {
    popupWindow.dismiss()
  }

  @SuppressLint("CheckResult")
  override fun onFinishInflate() {
    super.onFinishInflate()

    if (isInEditMode) {
      return
    }

    // Each tap shows the popup anchored just below this view.
    this@RecyclerViewSpinner.clicks().subscribe {
      popupWindow.showAsDropDown(this@RecyclerViewSpinner)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // With no constraints, the content's measured height is its full natural height.
    popupWindow.contentView.measure(
      MeasureSpec.UNSPECIFIED,
      MeasureSpec.UNSPECIFIED
    )

    // Width matches the spinner; height is whatever the content measured, with no cap applied
    // here.
    popupWindow.width = measuredWidth
    popupWindow.height = popupWindow.contentView.measuredHeight
  }
}
