/*
 * Builds the presenters of the reports screen and gives them one shared set of lazily created
 * interactors, so the presenters made by one instance see the same report types, date range type
 * selector, date list and selected date range. Each lazy value is built the first time any create
 * method needs it and then reused. Reports become page factories or URL sources through two
 * lambdas that delegate to ReportFactory.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.reports.ReportFactory
import com.solrorex.keeping.reports.ReportUrlsSource
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.reports.daterange.DateListProvider
import com.solrorex.keeping.ui.reports.daterange.DateListProviderImpl
import com.solrorex.keeping.ui.reports.daterange.DateRangeTypeSelectorPresenter
import com.solrorex.keeping.ui.reports.daterange.DefaultDateRangeTypeSelector
import com.solrorex.keeping.ui.reports.daterange.DefaultSelectedDateRangeInteractor
import com.solrorex.keeping.ui.reports.reportpage.ReportPresenterFactory
import com.solrorex.keeping.ui.reports.reporttype.ReportTypePresenter
import com.solrorex.keeping.ui.reports.toolbar.ReportType
import com.solrorex.keeping.ui.reports.toolbar.ReportsToolbarPresenter
import com.nhaarman.triad.Triad
import org.joda.time.LocalDate

/**
 * userIds decides the report scope: an empty list sets the report type presenter up for the
 * organisation, and the list is also handed to the configuration interactor.
 */
class ReportsComponent(
    private val userIds: List<Int>,
    private val organisationInteractor: CurrentOrganisationProvider,
    private val serverTimeProvider: ServerTimeSource,
    private val reportsFactory: ReportFactory,
    private val appNavigator: Navigator,
    private val triad: Triad
) {

    /**
     * One instance serves both the report type presenter and the configuration interactor.
     */
    private val reportTypeInteractor: ReportTypeInteractor by lazy {
        ReportTypeInteractor(organisationInteractor)
    }

    /**
     * Kept as the concrete type because the same object goes to DateListProviderImpl,
     * ReportsPresenter and DateRangeTypeSelectorPresenter.
     */
    private val dateRangeTypeSelector: DefaultDateRangeTypeSelector by lazy {
        DefaultDateRangeTypeSelector()
    }

    private val dateListProvider: DateListProvider by lazy {
        DateListProviderImpl(organisationInteractor, serverTimeProvider, dateRangeTypeSelector)
    }

    /**
     * Depends on dateListProvider, which the lazy delegate builds first on access, so the
     * declaration order of these fields does not matter.
     */
    private val selectedDateRangeInteractor: DefaultSelectedDateRangeInteractor by lazy {
        DefaultSelectedDateRangeInteractor(dateListProvider, serverTimeProvider)
    }

    /**
     * Not lazy: each call builds a new ReportPresenterFactory. Report destructures as
     * (organisation, user, reportType), the order createFactory takes them in.
     */
    private val reportPresenterFactory: (Report) -> ReportPresenterFactory = { (organisation, user, reportType) ->
        ReportPresenterFactory(
                reportsFactory.createFactory(organisation, user, reportType)
        )
    }

    /**
     * Combines the current organisation, userIds and the shared report type interactor into the
     * configuration that both the toolbar and ReportsPresenter observe.
     */
    private val reportConfigurationProvider: ReportConfigurationProvider by lazy {
        ReportConfigurationInteractor(
                organisationInteractor,
                userIds,
                reportTypeInteractor
        )
    }

    /**
     * Same destructuring as above, in the order createReportUrls takes them, followed by
     * the date range.
     */
    private val reportFactory: (Report, ClosedRange<LocalDate>) -> ReportUrlsSource = { (organisation, user, reportType), range ->
        reportsFactory.createReportUrls(organisation, user, reportType, range)
    }

    /**
     * A null user selects the organisation toolbar and any non-null user the user toolbar; apart
     * from that, the toolbar receives the shared interactors and the URL lambda.
     */
    fun createToolbarPresenter(user: User?): ReportsToolbarPresenter {
        return ReportsToolbarPresenter(
                reportType = if (user == null) ReportType.Organisation else ReportType.User,
                appNavigator = appNavigator,
                selectedDateRangeInteractor = selectedDateRangeInteractor,
                reportConfigurationProvider = reportConfigurationProvider,
                reportUrlsProviderFactory = reportFactory,
                triad = triad
        )
    }

    /**
     * Unlike the toolbar, the scope comes from userIds rather than from a user argument, e.g. an
     * empty list gives forOrganisation = true.
     */
    fun createReportTypePresenter(): ReportTypePresenter {
        return ReportTypePresenter(
                forOrganisation = userIds.isEmpty(),
                reportTypeInteractor = reportTypeInteractor,
                organisationInteractor = organisationInteractor
        )
    }

    /**
     * The first call forces creation of the configuration provider, date list provider, selector
     * and selected date range interactor if no earlier create method has built them.
     */
    fun createPresenter(): ReportsPresenter {
        return ReportsPresenter(
                reportConfigurationProvider,
                reportPresenterFactory,
                dateListProvider,
                serverTimeProvider,
                dateRangeTypeSelector,
                selectedDateRangeInteractor
        )
    }

    /**
     * Shares dateRangeTypeSelector, so a type picked here reaches the date list and
     * ReportsPresenter.
     */
    fun createDateRangePresenter(): DateRangeTypeSelectorPresenter {
        return DateRangeTypeSelectorPresenter(dateRangeTypeSelector)
    }
}
