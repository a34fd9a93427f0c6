/*
 * Adapts ClientsApi to ClientsService by unwrapping each response body into Client values inside
 * the Result.
 */
package com.solrorex.keeping.clients

import io.reactivex.Single
import net.elrarix.Result
import net.elrarix.mapResult

class RetrofitClientsService(private val retrofitClientsApi: ClientsApi) : ClientsService {
    override fun createClient(organisationId: Int, clientName: String): Single<Result<Client>> {
        // The !! throws NullPointerException when the response carries no client.
        return retrofitClientsApi.createClient(organisationId,
                                        CreateClientRequest(clientName)).mapResult { it.client!! }
    }

    override fun fetchClients(organisationId: Int): Single<Result<List<Client>>> {
        // Likewise throws when the clients list is null.
        return retrofitClientsApi.listClients(organisationId).mapResult { clientsList ->
            clientsList.clients!!
        }
    }
}
