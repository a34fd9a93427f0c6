package com.solrorex.keeping.ui.createclient

import com.solrorex.keeping.clients.CreateClientStatus
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface CreateClientContainer : Container {

    /**
     * The initial name to set in the text field.
     */
    var initialName: String?

    /**
     * The name that is currently entered in the name text field.
     */
    val nameChanges: Observable<String>

    /**
     * Signals that the create button has been clicked.
     */
    val createClicks: Observable<Unit>

    /**
     * Signals that the cancel button has been clicked.
     */
    val cancelClicks: Observable<Unit>

    /**
     * A problem with the client name.
     */
    var clientNameError: CreateClientStatus.NotAllowed.Reason?

    fun showCreateError(errorCode: Int?)

    /**
     * Shows that creating the client failed because of a network problem.
     */
    fun showNetworkError()
}
