/*
 * Holds the chosen report type, which defaults to one derived from the current organisation's
 * projects and tasks setting until setReportType is called.
 */
package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.reports.ReportType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class ReportTypeInteractor(
    private val organisationInteractor: CurrentOrganisationProvider
) : ReportTypeRepository {

    private val reportTypeSubject: BehaviorSubject<ReportType> = BehaviorSubject.create<ReportType>()

    // The organisation's default is used until a report type is chosen.
    override val selectedReportType: Observable<ReportType> by lazy {
        // takeUntil ends the default stream as soon as the subject emits, after which only
        // explicit choices pass through mergeWith; replay(1).autoConnect() shares one upstream
        // subscription and replays the latest type.
        defaultReportType
            .takeUntil(reportTypeSubject)
            .mergeWith(reportTypeSubject)
            .replay(1)
            .autoConnect()
    }
    private val defaultReportType by lazy {
        organisationInteractor.observeCurrentOrganisation()
            .map { it.projectsAndTasksSetting }
            .map {
                // Only an organisation with tasks but no projects defaults to Tasks; every other
                // combination maps to Periods.
                if (!it.hasProjects && !it.hasTasks) {
                    ReportType.Periods
                } else if (!it.hasProjects && it.hasTasks) {
                    ReportType.Tasks
                } else {
                    // Organisations with projects also get the periods report
                    ReportType.Periods
                }
            }
    }

    override fun setReportType(type: ReportType) {
        reportTypeSubject.onNext(type)
    }
}
