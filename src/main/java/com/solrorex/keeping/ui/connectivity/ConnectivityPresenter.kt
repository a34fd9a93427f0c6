/*
 * While attached, follows the connectivity status stream and toggles the container's no-connection
 * indicator: Available hides it and NotApplicable shows it. distinctUntilChanged drops repeated
 * statuses, so the display is called only on a change. Clearing the disposables on detach stops
 * the updates.
 */
package com.solrorex.keeping.ui.connectivity

import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.connectivity.ConnectivityStatus
import com.solrorex.keeping.safe
import com.nhaarman.triad.BasePresenter
import io.reactivex.disposables.CompositeDisposable

internal class ConnectivityPresenter(private val connectivityInteractor: ConnectivityProvider) : BasePresenter<ConnectivityDisplay>() {

    private val disposables = CompositeDisposable()

    /**
     * this.container is read at each emission, so a status that arrives while no container is set
     * does nothing.
     */
    override fun onAttach(container: ConnectivityDisplay) {
        disposables.add(
            connectivityInteractor.observeStatus()
                .distinctUntilChanged()
                .subscribe {
                    when (it) {
                        ConnectivityStatus.Available -> this.container?.hideNoConnection()
                        ConnectivityStatus.NotApplicable -> this.container?.showNoConnection()
                    }.safe
                }
        )
    }

    override fun onDetach() {
        disposables.clear()
    }
}
