/*
 * Holds the dependencies that HandleMagicLinkActivity pulls from the application component.
 */
package com.solrorex.keeping.ui.magiclink.handlemagiclink

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.useraccount.LoginInteractor
import com.nhaarman.triad.Triad

/**
 * selectOrganisationInteractorProvider builds an OrganisationUpdater for a given AuthToken. The
 * Activity passes it the token returned by login.
 */
class HandleMagicLinkComponent(
    val loginInteractor: LoginInteractor,
    val appNavigator: Navigator,
    triad: Triad,
    val selectOrganisationInteractorProvider: (AuthToken) -> OrganisationUpdater
)
