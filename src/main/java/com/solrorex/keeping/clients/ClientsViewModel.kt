/*
 * Contract for a client list screen: filtered client results, a name suggestion, query input and
 * refresh.
 */
package com.solrorex.keeping.clients

import io.reactivex.Observable

interface ClientsViewModel {

  val clients: Observable<net.elrarix.Result<ClientsListState>>

  val suggestion: Observable<arrow.core.Option<Suggestion<Client>>>

  fun setQuery(query: String)

  fun refresh()
}
