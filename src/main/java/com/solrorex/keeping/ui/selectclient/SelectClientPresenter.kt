/*
 * Connects a client-selection view to a clients view model while the view is attached. Client
 * lists and suggestions from the view model are moved to the Android main thread and written into
 * the view. View events go either to the view model (query text, retry, refresh) or to the
 * listener (selection, cancel, create). Subscriptions made in onAttach are only disposed in
 * onDetach, so every attach needs a matching detach before the next one, or events are handled
 * twice.
 */
package com.solrorex.keeping.ui.selectclient

import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.clients.ClientsViewModel
import com.solrorex.keeping.clients.Suggestion
import com.nhaarman.triad.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.plusAssign
import arrow.core.Option

class SelectClientPresenter(
  private val filteredClientsInteractor: ClientsViewModel,
  private val listener: SelectClientPresenter.SelectClientListener
) : BasePresenter<SelectClientView2>() {

  private val disposables = io.reactivex.disposables.CompositeDisposable()

  /**
   * Every subscription is collected in disposables so that onDetach() can act on all of them together.
   */
  override fun onAttach(container: SelectClientView2) {
    // Updates reach the view through container; when it returns null the update is skipped.
    disposables += filteredClientsInteractor.clients
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(Consumer { result -> this.container?.clients = result })

    // The Option is unwrapped with orNull, so an empty suggestion sets the view's suggestion back
    // to null.
    disposables += filteredClientsInteractor.suggestion
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(Consumer { result: Option<Suggestion<Client>> -> this.container?.suggestion = result.orNull() })

    // View events are not moved to another thread, so setQuery runs on whatever thread
    // queryChanges emits on.
    disposables += container.queryChanges
      .subscribe(Consumer { filteredClientsInteractor.setQuery(it) })

    // Retry clicks and refreshes both lead to the same refresh call.
    disposables += Observable.merge(container.retryClicks, container.refreshes)
      .subscribe(Consumer { filteredClientsInteractor.refresh() })

    disposables += container.clientClicks
      .subscribe(Consumer { listener.onClientSelected(it) })

    // withLatestFrom pairs a confirm with the suggestion the view model emitted last and drops
    // confirms made before any emission. The filter then drops empty Options, so orNull()!! only
    // ever receives a defined Option.
    disposables += container.suggestionConfirms
      .withLatestFrom(filteredClientsInteractor.suggestion, BiFunction<Any, Option<Suggestion<Client>>, Option<Suggestion<Client>>> { _, suggestion -> suggestion })
      .filter(SuggestionPresenceFilter)
      .subscribe(Consumer { suggestion -> listener.onClientSelected(suggestion.orNull()!!.value) })

    disposables += container.upClicks
      .subscribe(Consumer { listener.onCancelled() })

    disposables += container.createClicks
      .withLatestFrom(container.queryChanges.startWith(""), BiFunction<Any, String, String> { _, query -> query })
      .subscribe(Consumer { listener.onCreateRequested(it) })
  }

  override fun onDetach() {
    // clear() disposes every subscription but leaves the composite usable, so a later onAttach can
    // add new ones to it.
    disposables.clear()
  }

  /**
   * Passes only Options that hold a suggestion.
   */
  private object SuggestionPresenceFilter : Predicate<Option<Suggestion<Client>>> {
    override fun test(suggestion: Option<Suggestion<Client>>): Boolean {
      return suggestion.isDefined()
    }
  }

  /**
   * There are three outcomes: cancel, picking an existing client (tapped directly or through a
   * confirmed suggestion), or asking to create a client from the current query text.
   */
  interface SelectClientListener {
    fun onCancelled()

    fun onClientSelected(client: Client)

    fun onCreateRequested(query: String)
  }
}
