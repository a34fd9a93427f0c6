/*
 * Combines the current organisation and the selected report type with fixed user ids into Report
 * values.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

internal class ReportConfigurationInteractor(
    private val organisationInteractor: CurrentOrganisationProvider,
    private val userIds: List<Int>,
    private val reportTypeInteractor: ReportTypeRepository
) : ReportConfigurationProvider {

    /**
     * Emits only after both sources have emitted; equal consecutive Reports are dropped, and
     * replay(1).autoConnect() subscribes upstream on first use and gives late subscribers the
     * latest Report.
     */
    override val configuration: Observable<Report> by lazy {
        Observables.combineLatest(
            organisationInteractor.observeCurrentOrganisation(),
            reportTypeInteractor.selectedReportType
        ) { t1, t2 ->
            Report(
                organisation = t1,
                userIds = userIds,
                reportType = t2
            )
        }
            .distinctUntilChanged()
            .replay(1)
            .autoConnect()
    }
}
