package com.solrorex.keeping.ui.organisations.list

import net.elrarix.d_2
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.organisations.item.OrganisationPresenter
import com.nhaarman.triad.e_2
import f.b.t.a_2
import f.b.v.h_2

/**
 * Turns each emitted list of organisations into one OrganisationPresenter per organisation and
 * passes them to the list container.
 */
class OrganisationListPresenter(
    private val authTokenId: AuthToken,
    private val organisationsListInteractor: OrganisationsRepository,
    private val selectOrganisationInteractor: OrganisationUpdater,
    private val appNavigator: Navigator
) : e_2<OrganisationListContainer>() {

    private val disposables = a_2()

    override fun c(container: OrganisationListContainer) {
        // Every emission rebuilds all row presenters, so an update replaces each row's presenter
        // rather than reusing it.
        val organisationsDisposable = organisationsListInteractor
            .observeOrganisations()
            .f(OrganisationsMapper)
            .a(f.b.s.c.a_2.a())
            .c { organisations ->
                a()?.organisationPresenters = organisations.map {
                    // Each row shares this presenter's token, updater and navigator and gets its
                    // own organisation.
                    OrganisationPresenter(
                        authTokenId = authTokenId,
                        organisation = it,
                        selectOrganisationInteractor = selectOrganisationInteractor,
                        appNavigator = appNavigator
                    )
                }
            }
        // Collected in disposables, the same collection that b works on.
        f.b.a0.a_2.a(disposables, organisationsDisposable)
    }

    override fun b() {
        disposables.a()
    }

    // Unwraps the emitted organisations, falling back to an empty list.
    private object OrganisationsMapper : h_2<d_2<List<Organisation>>, List<Organisation>> {
        override fun a(result: d_2<List<Organisation>>): List<Organisation> {
            return c.d.a.f_2.a(result, emptyOrganisationsSupplier)
        }

        /**
         * A single lambda, so every call passes the same supplier.
         */
        private val emptyOrganisationsSupplier = { emptyList<Organisation>() }
    }
}
