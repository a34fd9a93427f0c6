/*
 * Holds the client creator and app navigator that the create-client screen uses.
 */
package com.solrorex.keeping.ui.createclient

import com.solrorex.keeping.clients.ClientCreator
import com.solrorex.keeping.resources.navigation.Navigator

class CreateClientComponent(
    val createClientInteractor: ClientCreator,
    val appNavigator: Navigator
)
