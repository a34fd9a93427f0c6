/*
 * Contract for creating a named client and fetching clients, both keyed by a workspace id.
 */
package com.solrorex.keeping.clients

import io.reactivex.Single

interface ClientsService {

  fun createClient(
    workspaceId: Int,
    name: String
  ): Single<net.elrarix.Result<Client>>

  fun fetchClients(workspaceId: Int): Single<net.elrarix.Result<List<Client>>>
}
