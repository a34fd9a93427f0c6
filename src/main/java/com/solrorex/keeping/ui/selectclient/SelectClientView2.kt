/*
 * Describes what a client-selection view must offer. It exposes event streams for the presenter to
 * subscribe to, plus two writable properties through which the presenter pushes the client list
 * result and the current suggestion.
 */
package com.solrorex.keeping.ui.selectclient

import net.elrarix.Result
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.clients.ClientsListState
import com.solrorex.keeping.clients.Suggestion
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface SelectClientView2 : Container {
  val queryChanges: Observable<String>
  val clientClicks: Observable<Client>
  val refreshes: Observable<out Any>
  val retryClicks: Observable<out Any>
  val suggestionConfirms: Observable<out Any>
  val createClicks: Observable<out Any>
  val upClicks: Observable<out Any>

  var clients: Result<ClientsListState>?

  var suggestion: Suggestion<Client>?
}
