package com.solrorex.keeping.ui.triad

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.nhaarman.triad.AdapterContainer
import com.nhaarman.triad.Presenter

/**
 * A [ConstraintLayout] holding a [Presenter].
 * The abstract [setPresenter] method is implemented, and attach to and detach from window events are hooked into to
 * start and stop the presenter.
 */
abstract class PresenterConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AdapterContainer {

    /**
     * attached mirrors window attachment. A presenter set while attached is acquired at once, and
     * one set while detached waits for onAttachedToWindow.
     */
    private var presenter: Presenter<AdapterContainer>? = null
    private var attached: Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun setPresenter(presenter: Presenter<*>?) {
        replacePresenter(presenter as Presenter<AdapterContainer>?)
    }

    private fun replacePresenter(newPresenter: Presenter<AdapterContainer>?) {
        // The old presenter is released before the swap, so it never stays bound to this view.
        presenter?.release(this)
        presenter = newPresenter
        if (newPresenter != null && attached) {
            newPresenter.acquire(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Acquires after super has attached the view, and before attached is set.
        presenter?.acquire(this)
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases on detach while keeping the reference, so the same presenter is acquired again
        // on the next attach.
        presenter?.release(this)
        attached = false
    }
}
