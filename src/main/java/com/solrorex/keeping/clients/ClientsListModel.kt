/*
 * Feeds a client list screen by combining the interactor's client stream with the latest search
 * query, producing a filtered list and an optional name suggestion. setQuery pushes into a
 * BehaviorSubject that starts empty, so both streams emit as soon as the interactor does. Each
 * stream is built lazily, subscribes to observeClients on its own, and is shared through
 * replay(1).autoConnect, so later subscribers get the last value at once.
 */
package com.solrorex.keeping.clients

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale.ENGLISH
import arrow.core.firstOrNone

class ClientsListModel(private val clientsInteractor: ClientsInteractor) : ClientsViewModel {

  /**
   * Seeded with an empty query so combineLatest can emit before any setQuery call; a blank query
   * means no filtering and no suggestion.
   */
  private val querySubject = BehaviorSubject.createDefault<String>("")
  override val clients: Observable<net.elrarix.Result<ClientsListState>> by lazy {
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

  override val suggestion: Observable<arrow.core.Option<Suggestion<Client>>> by lazy {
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
    clients: net.elrarix.Result<ClientsListState>,
    query: String
  ): net.elrarix.Result<ClientsListState> {

    // Results that are not net.elrarix.Result.Success, and Idle states, pass through unchanged.
    if (query.isBlank() || clients !is net.elrarix.Result.Success || clients.value is ClientsListState.Idle) {
      return clients
    }

    val clientState = clients.value as ClientsListState.ClientsList
    // Case-insensitive substring match in the English locale: query "ac" keeps both "Acme" and
    // "Black".
    val unwrapped = clientState.value.filter { it.name.toLowerCase(ENGLISH).contains(query.toLowerCase(ENGLISH)) }

    return net.elrarix.Result.success(ClientsListState.ClientsList(unwrapped))
  }

  /** Suggests the first client whose name starts with the query. */
  private fun suggestionFor(
    clients: net.elrarix.Result<ClientsListState>,
    query: String
  ): arrow.core.Option<Suggestion<Client>> {
    if (query.isBlank() || clients !is net.elrarix.Result.Success || clients.value is ClientsListState.Idle) {
      return arrow.core.Option.empty()
    }

    val clientState = clients.value as ClientsListState.ClientsList
    // Prefix match instead, taking the first in list order: for "ac" this picks "Acme" and never
    // "Black".
    val match = clientState.value.firstOrNone { it.name.toLowerCase(ENGLISH).startsWith(query.toLowerCase(ENGLISH)) }

    return if (match.isEmpty()) {
      arrow.core.None
    } else {
      arrow.core.Some(
        Suggestion(
          query,
          match.orNull()!!
        )
      )
    }
  }
}
