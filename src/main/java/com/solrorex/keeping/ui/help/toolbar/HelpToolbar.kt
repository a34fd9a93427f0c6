/*
 * Toolbar view whose navigation (up) button clicks feed HelpToolbarPresenter through upClicks.
 */
package com.solrorex.keeping.ui.help.toolbar

import android.content.Context
import android.util.AttributeSet
import com.solrorex.keeping.ui.triad.PresenterToolbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class HelpToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PresenterToolbar(context, attrs, defStyle), HelpToolbarView {

    override fun upClicks(): Observable<Unit> {
        // Further clicks within one second of an accepted click are dropped, so a double tap
        // navigates back only once.
        return navigationClicks()
            .throttleFirst(1, TimeUnit.SECONDS)
    }
}
