package com.solrorex.keeping.ui.selectclient

import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.clients.ClientsViewModel
import com.solrorex.keeping.clients.Suggestion
import com.nhaarman.triad.BasePresenter
import f.b.j_2
import f.b.v.b_2
import f.b.v.f_2
import f.b.v.i_2
import k.a.b.a_2

class SelectClientPresenter(
  private val filteredClientsInteractor: ClientsViewModel,
  private val listener: SelectClientPresenter.SelectClientListener
) : BasePresenter<SelectClientView2>() {

  private val disposables = io.reactivex.disposables.CompositeDisposable()

  /**
   * Every subscription is collected in disposables so that b() can act on all of them together.
   */
  override fun onAttach(container: SelectClientView2) {
    // Updates reach the view through container; when it returns null the update is skipped.
    disposables += filteredClientsInteractor.observeClients()
      .a(f.b.s.c.a_2.a())
      .c(f_2 { result -> this.container?.setClients(result) })

    disposables += filteredClientsInteractor.observeSuggestion()
      .a(f.b.s.c.a_2.a())
      .c(f_2 { result: a_2<Suggestion<Client>> -> this.container?.setSuggestion(result.d()) })

    disposables += container.queryChanges
      .c(f_2 { filteredClientsInteractor.filter(it) })

    // Retry clicks and pull-to-refresh share one handler, so both just call refresh().
    disposables += j_2.b(container.retryClicks, container.refreshes)
      .c(f_2 { filteredClientsInteractor.refresh() })

    disposables += container.clientClicks
      .c(f_2 { listener.onClientSelected(it) })

    // A confirm selects the client only if a suggestion is present; the combiner drops the click
    // value and keeps only the suggestion.
    disposables += container.suggestionConfirms
      .a(filteredClientsInteractor.observeSuggestion(), b_2<Any, a_2<Suggestion<Client>>, a_2<Suggestion<Client>>> { _, suggestion -> suggestion })
      .a(SuggestionPresenceFilter)
      .c(f_2 { suggestion -> listener.onClientSelected(suggestion.a().value) })

    disposables += container.upClicks
      .c(f_2 { listener.onCancelled() })

    // The combiner drops the click value and passes only the query to onCreateRequested.
    disposables += container.createClicks
      .a(container.queryChanges.a(""), b_2<Any, String, String> { _, query -> query })
      .c(f_2 { listener.onCreateRequested(it) })
  }

  override fun onDetach() {
    disposables.clear()
  }

  private object SuggestionPresenceFilter : i_2<a_2<Suggestion<Client>>> {
    override fun a(suggestion: a_2<Suggestion<Client>>): Boolean {
      return suggestion.b()
    }
  }

  interface SelectClientListener {
    fun onCancelled()

    fun onClientSelected(client: Client)

    fun onCreateRequested(query: String)
  }
}
