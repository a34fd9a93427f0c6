/*
 * Android view for one organisation row that writes the container's values into child TextViews
 * looked up by id. Card clicks pass only the first tap in each one-second window, so a double tap
 * opens the workspace once.
 */
package com.solrorex.keeping.ui.organisations.item

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.PresenterFrameLayout
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class OrganisationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PresenterFrameLayout(context, attrs, defStyleAttr), OrganisationContainer {

    override var linkText: String = ""
        set(value) {
            findViewById<TextView>(ViewIds.linkTV).apply {
                text = Uri.parse(value).host
            }
        }

    /**
     * The first character goes into the initial view and the full name into the title. An empty
     * name leaves the initial view blank.
     */
    override var name: String = ""
        set(value) {
            findViewById<TextView>(ViewIds.organisationInitialTV).apply {
                text = value.take(1)
            }

            findViewById<TextView>(ViewIds.organisationTV).apply {
                text = value
            }
        }

    /**
     * Builds a new stream on each call. The presenter subscribes to it once in onAttach.
     */
    override fun cardClicks(): Observable<Unit> =
        findViewById<ConstraintLayout>(ViewIds.cardView).clicks().throttleFirst(1L, TimeUnit.SECONDS)
}
