/*
 * Drives one organisation row. On attach it copies the organisation's name and subdomain URL into
 * the container and subscribes to card clicks. Each click first reports the selection through the
 * shared navigator holder, if one is set. It then passes the organisation to the updater and opens
 * the workspace screen with the auth token. The click subscription lasts until detach clears it.
 */
package com.solrorex.keeping.ui.organisations.item

import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class OrganisationPresenter(
    private val authTokenId: AuthToken,
    private val organisation: Organisation,
    private val selectOrganisationInteractor: OrganisationUpdater,
    private val appNavigator: Navigator
) : BasePresenter<OrganisationContainer>() {

    private val disposables = CompositeDisposable()

    override fun onAttach(container: OrganisationContainer) {
        container.apply {
            name = organisation.name
            linkText = organisation.subdomainUrl

            val clicksDisposable = cardClicks().subscribe {

                NavigatorHolder.navigator?.trackOrganisationSelected()

                selectOrganisationInteractor.update(organisation)
                appNavigator.openWorkspaceScreen(authTokenId, organisation)
            }
            disposables += clicksDisposable
        }
    }

    override fun onDetach() {
        // clear() disposes the click subscription but leaves the composite usable, so a later
        // onAttach can add a new one.
        disposables.clear()
    }
}
