package com.solrorex.keeping.ui.triad

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout
import com.nhaarman.triad.Container
import com.nhaarman.triad.Presenter
import com.nhaarman.triad.TriadUtil

/**
 * A [DrawerLayout] with a (lazily initialized) [Presenter].
 * Attach to and detach from window events are hooked into to
 * start and stop the presenter.
 */
abstract class LazyPresenterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr), Container {

    /**
     * The presenter lookup through TriadUtil is deferred until the presenter is first needed.
     */
    @Suppress("ConvertLambdaToReference")
    private val presenter: Presenter<Container> by lazy { TriadUtil.findPresenter(context, this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode skips acquiring, so the presenter is not looked up on attach.
        if (isInEditMode) return
        presenter.acquire(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.release(this)
    }
}
