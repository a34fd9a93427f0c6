package com.solrorex.keeping.ui.triad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.nhaarman.triad.AdapterContainer
import com.nhaarman.triad.Presenter

/**
 * A [FrameLayout] holding a [Presenter].
 * The abstract [setPresenter] method is implemented, and attach to and detach from window events are hooked into to
 * start and stop the presenter.
 */
abstract class PresenterFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdapterContainer {

    /**
     * attached tracks window attachment, so a presenter set while detached is only acquired on
     * onAttachedToWindow.
     */
    private var presenter: Presenter<AdapterContainer>? = null
    private var attached: Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun setPresenter(presenter: Presenter<*>?) {
        replacePresenter(presenter as Presenter<AdapterContainer>?)
    }

    private fun replacePresenter(newPresenter: Presenter<AdapterContainer>?) {
        // Releases the previous presenter first, so at most one presenter is bound to this view.
        presenter?.release(this)
        presenter = newPresenter
        if (newPresenter != null && attached) {
            newPresenter.acquire(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Acquires once super has attached the view.
        presenter?.acquire(this)
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The presenter reference is kept, so reattaching acquires it again.
        presenter?.release(this)
        attached = false
    }
}
