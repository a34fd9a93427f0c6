package com.solrorex.keeping.clients

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale.ENGLISH

class ClientsListModel(private val clientsInteractor: ClientsInteractor) : ClientsViewModel {

  /**
   * The empty default lets both streams emit before setQuery; a blank query shows the whole list.
   */
  private val querySubject = BehaviorSubject.createDefault<String>("")
  /**
   * replay(1) gives late subscribers the latest filtered list without recomputing it.
   */
  override val clients: Observable<c.d.a.d_2<ClientsListState>> by lazy {
    Observables.combineLatest(
      clientsInteractor.observeClients(),
      querySubject,
      { clients, query ->
        filterClients(clients, query)
      }
    )
      .replay(1)
      .autoConnect()
  }

  override val suggestion: Observable<k.a.b.a_2<Candidate<Client>>> by lazy {
    Observables.combineLatest(
      clientsInteractor.observeClients(),
      querySubject,
      { clients, query ->
        suggestionFor(clients, query)
      }
    )
      .replay(1)
      .autoConnect()
  }

  override fun refresh(){
    clientsInteractor.refresh()
  }

  override fun setQuery(query: String) {
    querySubject.onNext(query)
  }

  private fun filterClients(
    clients: c.d.a.d_2<ClientsListState>,
    query: String
  ): c.d.a.d_2<ClientsListState> {

    // Results that are not c.d.a.d_2.c_2, and Idle states, pass through unchanged.
    if (query.isBlank() || clients !is c.d.a.d_2.c_2 || clients.a() is ClientsListState.Idle) {
      return clients
    }

    val clientState = clients.a() as ClientsListState.ClientsList
    // Case-insensitive substring match: the query "cm" keeps "Acme".
    val unwrapped = clientState.value.filter { it.name.toLowerCase(ENGLISH).contains(query.toLowerCase(ENGLISH)) }

    return c.d.a.d_2.a.a(ClientsListState.ClientsList(unwrapped))
  }

  /** Suggests the first client whose name starts with the query. */
  private fun suggestionFor(
    clients: c.d.a.d_2<ClientsListState>,
    query: String
  ): k.a.b.a_2<Candidate<Client>> {
    // Uses the same pass-through conditions as filterClients, but holds no Candidate.
    if (query.isBlank() || clients !is c.d.a.d_2.c_2 || clients.a() is ClientsListState.Idle) {
      return k.a.b.a_2.a.a()
    }

    val clientState = clients.a() as ClientsListState.ClientsList
    // The prefix match ignores case. The Candidate keeps the query exactly as typed.
    val match = k.a.b.b_2.a(clientState.value) { it.name.toLowerCase(ENGLISH).startsWith(query.toLowerCase(ENGLISH)) }

    return if (match.c()) {
      k.a.b.a_2.b_2
    } else {
      k.a.b.a_2.c_2(
        Candidate(
          query,
          match.a()
        )
      )
    }
  }
}
