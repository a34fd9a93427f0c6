package com.solrorex.keeping.clients

import io.reactivex.Observable

interface ClientsViewModel {

  val clients: Observable<c.d.a.d_2<ClientsListState>>

  /**
   * Built from the same client list and query as clients.
   */
  val suggestion: Observable<k.a.b.a_2<Candidate<Client>>>

  fun setQuery(query: String)

  fun refresh()
}
