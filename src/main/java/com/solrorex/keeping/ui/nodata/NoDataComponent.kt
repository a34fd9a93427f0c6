/*
 * Carries the dependencies shared by the no-data screen's presenters: the authentication facade,
 * organisation updater, user account store, connectivity provider and app navigator.
 */
package com.solrorex.keeping.ui.nodata

import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.useraccount.UserAccountStore

class NoDataComponent(
  val authenticator: AuthenticationFacade,
  val selectOrganisationInteractor: OrganisationUpdater,
  val userAccountProvider: UserAccountStore,
  val connectivityInteractor: ConnectivityProvider,
  val appNavigator: Navigator
)
