package com.solrorex.keeping.ui.triad

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.nhaarman.triad.f_2
import com.nhaarman.triad.y

abstract class PresenterRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(
    context,
    attrs,
    defStyleAttr
), f_2 {

    /**
     * Built on first use rather than during construction.
     */
    private val presenter by lazy { y.a(context, this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skipped in the layout editor, so attaching there never builds the presenter.
        if (isInEditMode) return

        presenter.b(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter.a(this)
    }
}
