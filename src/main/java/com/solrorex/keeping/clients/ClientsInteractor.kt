/*
 * Contract exposing a stream of client list results and a refresh trigger.
 */
package com.solrorex.keeping.clients

import io.reactivex.Observable

interface ClientsInteractor {

  fun observeClients(): Observable<net.elrarix.Result<ClientsListState>>

  fun refresh()
}
