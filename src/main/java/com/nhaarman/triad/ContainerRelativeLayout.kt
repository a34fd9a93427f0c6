/*
 * Ties a RelativeLayout to the presenter that matches its view id. The presenter is looked up
 * lazily, acquired when the view attaches to a window and released when it detaches.
 */
package com.nhaarman.triad

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class ContainerRelativeLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Container {

  /** The [Presenter] for this [Container].  */
  private val presenter by lazy {
    findPresenter(context, this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Layout previews skip the presenter lookup entirely.
    if (isInEditMode) {
      return
    }
    presenter.acquire(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    presenter.release(this)
  }
}
