package com.solrorex.keeping.clients

import io.reactivex.Single

interface ClientsService {

  /**
   * CreateClientModel passes its clientId here as workspaceId, along with a trimmed name.
   */
  fun createClient(
    workspaceId: Int,
    name: String
  ): Single<c.d.a.d_2<Client>>

  fun fetchClients(workspaceId: Int): Single<c.d.a.d_2<List<Client>>>
}
