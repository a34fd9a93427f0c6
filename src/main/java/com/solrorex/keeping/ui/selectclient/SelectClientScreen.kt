/*
 * Lets the user pick a client for one organisation and returns it through resultListener. It
 * builds its dependencies lazily from the application component with the token and organisation,
 * gives them to a SelectClientPresenter, and acts as that presenter's listener. It turns cancel,
 * selection and create requests into navigation, followed by the result callback where there is
 * one.
 */
package com.solrorex.keeping.ui.selectclient

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.Background
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class SelectClientScreen(
    private val authTokenId: AuthToken,
    private val organisation: Organisation,
    private val resultListener: (client: Client) -> Unit
) : KeepingScreen<ScreenComponent>(), SelectClientPresenter.SelectClientListener {

    override val background: Background = ColorBackground(ColorIds.background)

    override val layoutId: Int = LayoutIds.screen_selectclient

    private val selectClientComponent: SelectClientDependencies by lazy {
        // The dependencies are built on first access, which is at the earliest when a presenter is
        // created or a listener callback fires.
        applicationComponent.selectClientScreen(authTokenId, organisation)
    }

    override fun onCancelled() {
        selectClientComponent.triad.goBack()
    }

    override fun onCreateRequested(query: String) {
        // When the create flow returns a client, the backstack is trimmed to end at this screen;
        // with [A, this, B], indexOf(this) is 1 and take(2) leaves [A, this].
        selectClientComponent.appNavigator.createClient(query, authTokenId, organisation) { newClient ->
            // Drop every screen above this one before handing back the created client.
            selectClientComponent.triad.let { triad ->
                triad.goBackTo(triad.backstack.take(triad.backstack.indexOf(this) + 1))
            }
            resultListener(newClient)
        }
    }

    override fun onClientSelected(client: Client) {
        // The listener is called only after this screen has been popped.
        selectClientComponent.triad.goBack()
        resultListener(client)
    }

    /**
     * Only selectClientView gets a presenter; any other id throws IllegalStateException from
     * error().
     */
    override fun ScreenComponent.createPresenter(view: Int): Presenter<*> = when (view) {
        ViewIds.selectClientView -> SelectClientPresenter(
            selectClientComponent.filteredClientsInteractor,
            this@SelectClientScreen
        )

        else -> error("Unknown view")
    }
}
