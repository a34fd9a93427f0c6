/*
 * Holds the clients view model, the navigator and the Triad instance together as one set of
 * constructor-supplied references.
 */
package com.solrorex.keeping.ui.selectclient

import com.solrorex.keeping.clients.ClientsViewModel
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.Triad

class SelectClientDependencies(
  val filteredClientsInteractor: ClientsViewModel,
  val appNavigator: Navigator,
  val triad: Triad
)
