/*
 * Holds what the password screen needs: the app navigator, a factory giving an OrganisationUpdater
 * per auth token, and the password checker; triad is a plain parameter, not kept.
 */
package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.Triad

class PasswordScreenDependencies(val appNavigator: Navigator,
                                          triad: Triad,
                                          val selectOrganisationInteractorProvider: (AuthToken) -> OrganisationUpdater,
                                          val passwordChecker: PasswordChecker)
