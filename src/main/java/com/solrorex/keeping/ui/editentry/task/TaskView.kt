/*
 * Clickable layout that shows the task name in its taskTV child and enables or disables itself on
 * request.
 */
package com.solrorex.keeping.ui.editentry.task

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.solrorex.keeping.R
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable

class TaskView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), TaskViewContract {

  /**
   * Lazy, so every caller shares one click Observable that is created on first access.
   */
  override val clicks: Observable<Unit> by lazy { clicks() }

  override var taskText: String? = null
    set(value) {
      findViewById<TextView>(R.id.taskTV).text = value
    }

  override var canSelectTask: Boolean = false
    set(value) {
      // Toggles the whole layout, not only the text.
      isEnabled = value
    }
}
