/*
 * Ties a Toolbar to a presenter found through TriadUtil, acquiring it on window attach and
 * releasing it on detach. The default style attribute is AppCompat's toolbarStyle rather than 0,
 * so toolbars inflated without an explicit style still get themed.
 */
package com.solrorex.keeping.ui.triad

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

import com.nhaarman.triad.Container
import com.nhaarman.triad.TriadUtil

abstract class PresenterToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr), Container {

    private val presenter by lazy { TriadUtil.findPresenter(context, this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) return

        presenter.acquire(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter.release(this)
    }
}
