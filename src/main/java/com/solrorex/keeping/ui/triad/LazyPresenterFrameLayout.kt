package com.solrorex.keeping.ui.triad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.nhaarman.triad.Container
import com.nhaarman.triad.Presenter
import com.nhaarman.triad.TriadUtil

/**
 * A [FrameLayout] with a (lazily initialized) [Presenter].
 * Attach to and detach from window events are hooked into to
 * start and stop the presenter.
 */
abstract class LazyPresenterFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Container {

    /**
     * Public, unlike the other lazy layouts. It is resolved through TriadUtil on first access.
     */
    @Suppress("LeakingThis")
    val presenter: Presenter<Container> by lazy { TriadUtil.findPresenter(context, this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode returns before acquiring, so attach performs no presenter lookup.
        if (isInEditMode) return
        presenter.acquire(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.release(this)
    }
}
