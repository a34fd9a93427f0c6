/*
 * Ties a text view to a presenter found through TriadUtil. The presenter is looked up lazily on
 * first use, acquired with this view when it is attached to a window and released when it is
 * detached.
 */
package com.solrorex.keeping.ui.triad

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.nhaarman.triad.Container
import com.nhaarman.triad.TriadUtil

abstract class PresenterAppCompatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), Container {

    private val presenter by lazy { TriadUtil.findPresenter(context, this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Layout-editor previews stop here and never acquire a presenter.
        if (isInEditMode) return

        presenter.acquire(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter.release(this)
    }
}
