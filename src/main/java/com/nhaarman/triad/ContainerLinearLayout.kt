/*
 * Ties a LinearLayout to the presenter that matches its view id. The presenter is looked up
 * lazily, acquired when the view attaches to a window and released when it detaches.
 */
package com.nhaarman.triad

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class ContainerLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
  : LinearLayout(context, attrs, defStyleAttr), Container {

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
