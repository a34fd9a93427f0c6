package com.solrorex.keeping.clients

import io.reactivex.Observable

interface ClientsInteractor {

  fun observeClients(): Observable<c.d.a.d_2<ClientsListState>>

  /**
   * CreateClientModel calls this when its status stream is first subscribed.
   */
  fun refresh()
}
