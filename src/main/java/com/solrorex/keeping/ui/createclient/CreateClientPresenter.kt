package com.solrorex.keeping.ui.createclient

import net.elrarix.a_2
import net.elrarix.d_2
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
        // Every status pushes its name, but the view only applies it while the name field is
        // blank.
        disposables += createClientInteractor.observeStatus()
            .subscribe { status -> this.container?.initialName = status.name }

        disposables += container.nameChanges
            .subscribe {
                createClientInteractor.setName(it)
            }

        disposables += createClientInteractor.observeStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status -> this.container?.clientNameError = (status as? CreateClientStatus.NotAllowed)?.reason }

        disposables += container.cancelClicks
            .subscribe {
                listener.onCancelled()
            }

        disposables += container.createClicks
            .switchMapMaybe { createClientInteractor.createClient() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is d_2.c_2 -> listener.onClientCreated(it.a())
                    is d_2.b_2 -> {
                        // a_2.b_2 failures show the network message; every other failure shows its
                        // code, which may be null.
                        if (it.a() is a_2.b_2) {
                            this.container?.showNetworkError()
                        } else {
                            this.container?.showCreateError(it.a().a())
                        }
                    }
                }.safe
            }
    }

    override fun onDetach() {
        // clear() keeps the container usable, so the same presenter can subscribe again in c().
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
