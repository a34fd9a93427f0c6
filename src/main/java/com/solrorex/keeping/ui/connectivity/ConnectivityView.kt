package com.solrorex.keeping.ui.connectivity

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.snackbar.Snackbar
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ui.triad.LazyPresenterFrameLayout

class ConnectivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LazyPresenterFrameLayout(context, attrs, defStyle), ConnectivityDisplay {

    /**
     * Assigning a new value calls dismiss() on the snackbar it replaces, so hiding, detaching and
     * showing again all go through this setter.
     */
    private var snackbar: Snackbar? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    override fun showNoConnection() {
        snackbar = Snackbar.make(this, StringIds.no_connection_message, Snackbar.LENGTH_INDEFINITE).apply { show() }
    }

    override fun hideNoConnection() {
        snackbar = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Clearing the field on detach runs the setter, so a snackbar still showing gets dismiss()
        // called before the view leaves the window.
        snackbar = null
    }

}
