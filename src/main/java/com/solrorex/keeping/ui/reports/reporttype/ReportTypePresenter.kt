/*
 * Keeps a ReportTypeContainer in step with the current organisation's projects-and-tasks setting
 * and with the selected report type. It also passes user selections back to the
 * ReportTypeInteractor. The organisation flag is given to a container once, on its first attach.
 * The three subscriptions live from onAttach until onDetach, and clearing rather than disposing
 * lets the next onAttach add new ones.
 */
package com.solrorex.keeping.ui.reports.reporttype

import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.ui.reports.ReportTypeInteractor
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.lang.ref.WeakReference

class ReportTypePresenter internal constructor(
    private val forOrganisation: Boolean,
    private val reportTypeInteractor: ReportTypeInteractor,
    private val organisationInteractor: CurrentOrganisationProvider2
) : BasePresenter<ReportTypeContainer>() {

    private val disposables = CompositeDisposable()

    /**
     * Held weakly so the presenter does not keep a detached view reachable; it is used only to
     * tell whether the attaching container was already configured.
     */
    private var configuredContainer: WeakReference<ReportTypeContainer>? = null

    // Clears all subscriptions.
    override fun onDetach() {
        disposables.clear()
    }

    // Binds the container to the organisation and report type interactors.
    override fun onAttach(container: ReportTypeContainer) {
        // This is an identity check: reattaching the same view skips setForOrganisation, which in
        // ReportTypeView inflates a menu, while a new view, or one whose reference was cleared, is
        // configured again.
        if (configuredContainer?.get() !== container) {
            container.setForOrganisation(forOrganisation)
            configuredContainer = WeakReference(container)
        }

        disposables += organisationInteractor.observeCurrentOrganisation()
            .map { it.projectsAndTasksSetting }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { this.container?.setSetting(it) }

        // Unlike the setting stream, this is not moved to the main thread, so setSelectedType runs
        // on the interactor's emitting thread.
        disposables += reportTypeInteractor.selectedReportType
            .subscribe { this.container?.setSelectedType(it) }

        disposables += container.selectionChanges
            .subscribe { reportTypeInteractor.setReportType(it) }
    }
}
