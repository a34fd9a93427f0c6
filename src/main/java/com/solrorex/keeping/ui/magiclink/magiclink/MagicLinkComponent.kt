/*
 * Carries the authentication facade and navigator that MagicLinkScreen reads when it builds
 * MagicLinkPresenter.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.resources.navigation.Navigator

class MagicLinkComponent(
    val authenticator: AuthenticationFacade,
    val appNavigator: Navigator
)
