/*
 * Checks the search in ClientsListModel. A stub ClientsInteractor emits one loaded list, and after
 * setQuery("AC") the clients stream keeps only the names starting with "ac" in any case. The
 * suggestion offers the first such client in list order: Acme ahead of Acorn, with Beta left out.
 */
package com.solrorex.keeping.clients

import arrow.core.Some
import io.reactivex.Observable
import net.elrarix.Result
import org.junit.Assert.assertEquals
import org.junit.Test

class ClientsListModelTest {

    @Test
    fun queryFiltersClientsAndSuggestsFirstPrefixMatch() {
        val clients = listOf(Client(1, "Beta", null), Client(2, "Acme", null), Client(3, "Acorn", null))
        val model = ClientsListModel(object : ClientsInteractor {
            override fun observeClients() = Observable.just<Result<ClientsListState>>(
                Result.success(ClientsListState.ClientsList(clients)))
            override fun refresh() {}
        })

        model.setQuery("AC")

        val filtered = (model.clients.blockingFirst() as Result.Success).value as ClientsListState.ClientsList
        assertEquals(listOf("Acme", "Acorn"), filtered.value.map { it.name })
        assertEquals(Some(Suggestion("AC", clients[1])), model.suggestion.blockingFirst())
    }
}
