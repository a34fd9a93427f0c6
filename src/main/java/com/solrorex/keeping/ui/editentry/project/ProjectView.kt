/*
 * Layout-backed ProjectContainer: it offers its own click stream and writes the given text into
 * the child TextView found by EditEntryResourceIds.projectTV.
 */
package com.solrorex.keeping.ui.editentry.project

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable

class ProjectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), ProjectContainer {

    val projectText: String? = null

    /**
     * Lazy, so every access returns the same Observable built once from this view's clicks.
     */
    override val clicks: Observable<Unit> by lazy {
        clicks()
    }

    /**
     * The TextView is looked up again on each call rather than cached.
     */
    override fun setProjectText(text: String?) {
        findViewById<TextView>(EditEntryResourceIds.projectTV).text = text
    }
}
