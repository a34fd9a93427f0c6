/*
 * Validates a client name against the current client list and, when it passes, creates the client
 * through the service. setName feeds a BehaviorSubject seeded with initialName; status combines it
 * with the interactor's client stream, and createClient takes the first status it gets to decide
 * whether to call the service.
 */
package com.solrorex.keeping.clients

import com.solrorex.keeping.clients.CreateClientStatus.Allowed
import com.solrorex.keeping.clients.CreateClientStatus.NotAllowed
import com.solrorex.keeping.clients.CreateClientStatus.NotAllowed.Reason
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale.ENGLISH

class CreateClientModel(
  private val clientId: Int,
  private val initialName: String,
  private val clientsInteractor: ClientsInteractor,
  private val clientsService: ClientsService
) : ClientCreator {

  private val nameSubject = BehaviorSubject.createDefault(initialName)
  override val status: Observable<CreateClientStatus> by lazy {
    // Empty names are skipped until the first non-empty one, so with an empty initialName no
    // status emits yet. The refresh runs on subscription, which autoConnect makes happen once.
    Observable.combineLatest(
      clientsInteractor.observeClients(),
      nameSubject.skipWhile { it.isEmpty() },
      BiFunction<net.elrarix.Result<ClientsListState>, String, CreateClientStatus>(::statusFor)
    )
      .doOnSubscribe { clientsInteractor.refresh() }
      .replay(1)
      .autoConnect()
  }

  override fun createClient(): Single<net.elrarix.Result<Client>> {
    // Takes the latest replayed status, or waits for the first one. A NotAllowed status fails
    // locally with a bad request error and never reaches the service.
    return status
      .firstOrError()
      .flatMap {
        when (it) {
          is CreateClientStatus.NotAllowed -> {
            Single.just(
              net.elrarix.Result.failure(
                net.elrarix.HttpError.ClientError.BadRequestError(null)
              )
            )
          }
          is CreateClientStatus.Allowed -> clientsService.createClient(
            clientId,
            it.name
          )
        }
      }
  }

  override fun setName(name: String) {
    nameSubject.onNext(name)
  }

  private fun statusFor(
    result: net.elrarix.Result<ClientsListState>,
    name: String
  ): CreateClientStatus {
    // Any result other than net.elrarix.Result.Success counts as an empty list, so every name passes the
    // duplicate check.
    val clients = when (result) {
      is net.elrarix.Result.Success -> result.value
      else -> ClientsListState.ClientsList(emptyList())
    }

    return when (clients) {
      is ClientsListState.Idle -> NotAllowed(
        name,
        Reason.NotApplicable
      )
      is ClientsListState.ClientsList -> validateName(
        clients.value,
        name
      )
    }
  }

  private fun validateName(
    clients: List<Client>,
    name: String
  ): CreateClientStatus {
    return when {
      // Names are trimmed before each check, while existing names are compared lowercased but
      // untrimmed: "  Acme " with "ACME" in the list yields NotAllowed("Acme", AlreadyExists).
      name.trim().isBlank() -> NotAllowed(
        name.trim().toString(),
        Reason.Blank
      )
      clients.any { it.name.toLowerCase(ENGLISH) == name.trim().toString().toLowerCase(ENGLISH) } -> NotAllowed(
        name.trim().toString(),
        Reason.AlreadyExists
      )
      else -> Allowed(name.trim().toString())
    }
  }
}
