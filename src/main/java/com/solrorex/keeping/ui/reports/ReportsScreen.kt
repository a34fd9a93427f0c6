/*
 * Defines the reports screen: its layout and background, a lazily built ReportsComponent scoped to
 * the given token, organisation and optional user, and the presenter for each child view id.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

internal class ReportsScreen(
    private val user: User?,
    private val authTokenId: AuthToken,
    private val organisation: Organisation
) : KeepingScreen<ScreenComponent>() {

    override val layoutId: Int = LayoutIds.screen_reports
    override val background: ColorBackground = ColorBackground(ColorIds.background)

    /**
     * Built once, on the first presenter request, and shared by all child views; the ids list
     * holds the user's id, or is empty when user is null.
     */
    private val component: ReportsComponent by lazy {
        applicationComponent.reportsScreen(
            authToken = authTokenId,
            organisation = organisation,
            ids = user?.let { listOf(it.id) } ?: emptyList()
        )
    }

    override fun ScreenComponent.createPresenter(
        id: Int
    ): Presenter<*> {
        // Each known view id gets its own presenter; any other id throws IllegalStateException.
        return when {
            id == ViewIds.reportsView -> component.createPresenter()
            id == ViewIds.reportTypeView -> component.createReportTypePresenter()
            id == ViewIds.toolbar -> component.createToolbarPresenter(user)
            id == ViewIds.dateRangeTypeSelectorView -> component.createDateRangePresenter()
            else -> throw IllegalStateException("Unknown view")
        }
    }
}
