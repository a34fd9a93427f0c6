/*
 * Connects a CreateClientContainer to a ClientCreator while it is attached. Name edits go to
 * setName, and status updates fill in the initial name and the name error. Clicks start a creation
 * or a cancellation. Every subscription goes into one CompositeDisposable that onDetach clears, so
 * each stream lives from onAttach to onDetach. Name errors and creation results are observed on
 * the Android main thread before they reach the view, and outcomes leave through
 * CreateClientListener.
 */
package com.solrorex.keeping.ui.createclient

import net.elrarix.HttpError
import net.elrarix.Result
import net.elrarix.statusCode
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.clients.ClientCreator
import com.solrorex.keeping.clients.CreateClientStatus
import com.solrorex.keeping.safe
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class CreateClientPresenter(
    private val createClientInteractor: ClientCreator,
    private val listener: CreateClientPresenter.CreateClientListener
) : BasePresenter<CreateClientContainer>() {

    private val disposables = CompositeDisposable()

    override fun onAttach(container: CreateClientContainer) {
        // distinctUntilChanged drops repeated equal statuses, so the name is pushed only when the
        // status changes, and the view applies it only while its field is blank.
        disposables += createClientInteractor.status.distinctUntilChanged()
            .subscribe { status -> this.container?.initialName = status.name }

        disposables += container.nameChanges
            .subscribe {
                createClientInteractor.setName(it)
            }

        // There is no distinctUntilChanged here, so every status emission sets the error again; a
        // status that is not NotAllowed sets it to null and clears it.
        disposables += createClientInteractor.status
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status -> this.container?.clientNameError = (status as? CreateClientStatus.NotAllowed)?.reason }

        disposables += container.cancelClicks
            .subscribe {
                listener.onCancelled()
            }

        // switchMapSingle disposes a creation that is still running when another click arrives, so
        // only the latest request's result reaches the listener.
        disposables += container.createClicks
            .switchMapSingle { createClientInteractor.createClient() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is Result.Success -> listener.onClientCreated(it.value)
                    is Result.Failure -> {
                        // HttpError.NetworkError failures show the network message; every other
                        // failure shows its code, which may be null.
                        if (it.httpError is HttpError.NetworkError) {
                            this.container?.showNetworkError()
                        } else {
                            this.container?.showCreateError(it.httpError.statusCode())
                        }
                    }
                }.safe
            }
    }

    override fun onDetach() {
        // clear() keeps the container usable, so the same presenter can subscribe again in onAttach().
        disposables.clear()
    }

    interface CreateClientListener {
        /**
         * The user has cancelled creating the client.
         */
        fun onCancelled()

        /**
         * A client has been created.
         */
        fun onClientCreated(client: Client)
    }
}
