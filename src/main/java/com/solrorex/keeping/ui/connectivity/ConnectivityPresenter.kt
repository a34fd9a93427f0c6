package com.solrorex.keeping.ui.connectivity

import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.connectivity.ConnectivityStatus
import com.solrorex.keeping.safe
import com.nhaarman.triad.e_2
import f.b.t.a_2

internal class ConnectivityPresenter(private val connectivityInteractor: ConnectivityProvider) : e_2<ConnectivityDisplay>() {

    private val disposables = a_2()

    override fun c(container: ConnectivityDisplay) {
        disposables.a(
            connectivityInteractor.observeStatus()
                .d()
                .c {
                    // .safe makes this when an expression, so it must cover every
                    // ConnectivityStatus value.
                    when (it) {
                        ConnectivityStatus.Available -> a()?.hideNoConnection()
                        ConnectivityStatus.NotApplicable -> a()?.showNoConnection()
                    }.safe
                }
        )
    }

    override fun b() {
        disposables.a()
    }
}
