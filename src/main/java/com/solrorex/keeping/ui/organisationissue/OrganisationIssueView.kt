/*
 * Organisation issue layout that turns back-button and toolbar navigation clicks into NavigateBack
 * events, and emissions of an internal subject into RetryRequested events, merged into one event
 * stream.
 */
package com.solrorex.keeping.ui.organisationissue

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class OrganisationIssueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), OrganisationIssueViewContract {

    /**
     * Each Unit pushed here becomes one RetryRequested event.
     */
    private val clickSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Lazy so the child views are looked up on first access, which must come after inflation;
     * share() lets several subscribers reuse one set of click listeners.
     */
    private val clicks: Observable<OrganisationIssueEvent> by lazy {
        Observable.merge(
            findViewById<Button>(ViewIds.backButton).clicks().map { OrganisationIssueEvent.NavigateBack },
            findViewById<Toolbar>(ViewIds.toolbar).navigationClicks().map { OrganisationIssueEvent.NavigateBack },
            clickSubject.map { OrganisationIssueEvent.RetryRequested }
        ).share()
    }
}
