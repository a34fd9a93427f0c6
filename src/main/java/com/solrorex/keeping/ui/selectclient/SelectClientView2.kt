package com.solrorex.keeping.ui.selectclient

import net.elrarix.d_2
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.clients.ClientsListState
import com.solrorex.keeping.clients.Suggestion
import com.nhaarman.triad.Container
import f.b.j_2

interface SelectClientView2 : Container {
  val queryChanges: j_2<String>
  val clientClicks: j_2<Client>
  /**
   * Refreshes and retry clicks both lead to the same reload in the presenter.
   */
  val refreshes: j_2<out Any>
  val retryClicks: j_2<out Any>
  val suggestionConfirms: j_2<out Any>
  val createClicks: j_2<out Any>
  val upClicks: j_2<out Any>

  fun setClients(clients: d_2<ClientsListState>)

  /**
   * Nullable, so the view must also handle having no suggestion to show.
   */
  fun setSuggestion(suggestion: Suggestion<Client>?)
}
