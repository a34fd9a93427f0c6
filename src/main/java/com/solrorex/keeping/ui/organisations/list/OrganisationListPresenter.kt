/*
 * Keeps the organisation list view in step with the repository. On attach it subscribes to the
 * organisations stream and unwraps each Result into a list. On the main thread it replaces the
 * view's row presenters with new ones. Every row shares this presenter's token, updater and
 * navigator. Detach clears the subscription.
 */
package com.solrorex.keeping.ui.organisations.list

import net.elrarix.Result
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.organisations.item.OrganisationPresenter
import com.nhaarman.triad.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import net.elrarix.getOrElse

class OrganisationListPresenter(
    private val authTokenId: AuthToken,
    private val organisationsListInteractor: OrganisationsRepository,
    private val selectOrganisationInteractor: OrganisationUpdater,
    private val appNavigator: Navigator
) : BasePresenter<OrganisationListContainer>() {

    private val disposables = CompositeDisposable()

    override fun onAttach(container: OrganisationListContainer) {
        // Each emission rebuilds every row presenter. The container is read when the value
        // arrives, and the safe call skips the update if none is attached.
        val organisationsDisposable = organisationsListInteractor
            .observeOrganisations()
            .map(OrganisationsMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { organisations ->
                this.container?.organisationPresenters = organisations.map {
                    // Row presenters are new on every emission, so no row keeps its click
                    // subscription across updates.
                    OrganisationPresenter(
                        authTokenId = authTokenId,
                        organisation = it,
                        selectOrganisationInteractor = selectOrganisationInteractor,
                        appNavigator = appNavigator
                    )
                }
            }
        // Tracked so onDetach can stop the stream; without it the repository subscription would
        // outlive the view.
        disposables += organisationsDisposable
    }

    override fun onDetach() {
        disposables.clear()
    }

    // Unwraps the emitted organisations, falling back to an empty list.
    private object OrganisationsMapper : Function<Result<List<Organisation>>, List<Organisation>> {
        /**
         * When the Result holds no list, getOrElse calls the supplier, so the view shows zero
         * rows.
         */
        override fun apply(result: Result<List<Organisation>>): List<Organisation> {
            return result.getOrElse(emptyOrganisationsSupplier)
        }

        /**
         * A single shared lambda, so no new supplier is created per emission.
         */
        private val emptyOrganisationsSupplier = { emptyList<Organisation>() }
    }
}
