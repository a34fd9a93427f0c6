/*
 * Describes the organisations screen: its layout, its background image and the presenters for its
 * views. The dependencies come from the application component for this auth token. Only the
 * organisation list view gets a presenter, and any other view id fails.
 */
package com.solrorex.keeping.ui.organisations

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.organisations.list.OrganisationListPresenter
import com.solrorex.keeping.ui.triad.DrawableBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class OrganisationsScreen(private val authTokenId: AuthToken) : KeepingScreen<ScreenComponent>() {

    override val layoutId: Int = LayoutIds.screen_organisations

    override val background: DrawableBackground = DrawableBackground(DrawableIds.bg_image)

    /**
     * Resolved once on first access and reused by every later presenter made for this screen.
     */
    private val organisationsComponent: OrganisationsDependencies by lazy {
        applicationComponent.organisationsScreen(authTokenId)
    }

    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
        if (viewId == ViewIds.organisationListView) {
            return OrganisationListPresenter(
                authTokenId,
                organisationsComponent.organisationsListInteractor,
                organisationsComponent.selectOrganisationInteractor,
                organisationsComponent.appNavigator
            )
        }
        // error throws IllegalStateException, so any other presenter-backed view id in the layout
        // fails.
        error("Unknown view")
    }
}
