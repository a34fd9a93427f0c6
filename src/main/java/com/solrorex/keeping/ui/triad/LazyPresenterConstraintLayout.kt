package com.solrorex.keeping.ui.triad

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.nhaarman.triad.Container
import com.nhaarman.triad.Presenter
import com.nhaarman.triad.TriadUtil

/**
 * A [ConstraintLayout] with a (lazily initialized) [Presenter].
 * Attach to and detach from window events are hooked into to
 * start and stop the presenter.
 */
abstract class LazyPresenterConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Container {

    /**
     * The presenter is found through TriadUtil on first use, not during construction.
     */
    @Suppress("ConvertLambdaToReference")
    private val presenter: Presenter<Container> by lazy { TriadUtil.findPresenter(context, this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In edit mode the presenter is never acquired, so the lookup is skipped on attach.
        if (isInEditMode) return
        presenter.acquire(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.release(this)
    }
}
