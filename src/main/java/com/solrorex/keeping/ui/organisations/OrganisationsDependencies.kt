/*
 * Holds the organisations repository, organisation updater and navigator that OrganisationsScreen
 * reads lazily to build its list presenter.
 */
package com.solrorex.keeping.ui.organisations

import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.resources.navigation.Navigator

class OrganisationsDependencies(
    val organisationsListInteractor: OrganisationsRepository,
    val selectOrganisationInteractor: OrganisationUpdater,
    val appNavigator: Navigator
)
