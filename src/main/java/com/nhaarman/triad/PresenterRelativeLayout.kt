/*
 * A RelativeLayout whose presenter is handed in from outside rather than looked up. It holds that
 * presenter only while the view is attached to a window.
 */
package com.nhaarman.triad

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class PresenterRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0)
  : RelativeLayout(context, attrs, defStyleAttr), AdapterContainer {

  /** The [Presenter] for this [Container].  */
  private var _presenter: Presenter<AdapterContainer>? = null
    set(value) {
      // Swapping presenters always releases the old one first. The new one is acquired at once
      // only if the view is already attached; otherwise onAttachedToWindow acquires it.
      field?.release(this)
      field = value
      if (value != null) {
        if (attached) {
          value.acquire(this)
        }
      }
    }

  /**
   * Tracks window attachment so the setter knows whether to acquire immediately.
   */
  private var attached: Boolean = false

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    _presenter?.acquire(this)
    attached = true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    _presenter?.release(this)
    attached = false
  }

  @Suppress("UNCHECKED_CAST")
  override fun setPresenter(presenter: Presenter<*>?) {
    _presenter = presenter as Presenter<AdapterContainer>?
  }
}
