/*
 * Holds what the one-time password screen reads: the code checker, the app navigator, and a
 * factory building an OrganisationUpdater for a token.
 */
package com.solrorex.keeping.ui.authentication.onetimepassword

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.resources.navigation.Navigator

class OneTimePasswordComponent(
    val oneTimePasswordChecker: OneTimePasswordChecker,
    val appNavigator: Navigator,
    val selectOrganisationInteractorProvider: (AuthToken) -> OrganisationUpdater
)
