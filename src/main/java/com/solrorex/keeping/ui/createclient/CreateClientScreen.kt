/*
 * Defines the create-client screen. It builds a CreateClientPresenter for the view with id
 * createClientView and serves as that presenter's listener. Cancelling navigates back, while a
 * successful creation navigates back first and then passes the client to resultListener. The
 * component that holds the interactor and navigator is built from the application component with
 * the auth token, organisation and initial name.
 */
package com.solrorex.keeping.ui.createclient

import android.app.Activity
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.hideKeyboard
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class CreateClientScreen(
    private val initialName: String,
    private val authToken: AuthToken,
    private val organisation: Organisation,
    private val resultListener: (client: Client) -> Unit
) : KeepingScreen<ScreenComponent>(), CreateClientPresenter.CreateClientListener {

    override val layoutId = LayoutIds.screen_createclient

    override val background = ColorBackground(ColorIds.white)

    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
        return when (viewId) {
            // Any other view id throws IllegalStateException through error().
            ViewIds.createClientView -> CreateClientPresenter(createClientComponent.createClientInteractor, this@CreateClientScreen)
            else -> error("Could not create presenter.")
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        activity.hideKeyboard()
    }

    override fun onCancelled() {
        createClientComponent.appNavigator.navigateBack()
    }

    override fun onClientCreated(client: Client) {
        createClientComponent.appNavigator.navigateBack()
        resultListener(client)
    }

    /**
     * Because of by lazy, the component and its interactor are created once, on first use, and
     * shared by the presenter and both listener callbacks.
     */
    private val createClientComponent by lazy {
        applicationComponent.createClientScreen(authToken = authToken, organisation = organisation, name = initialName)
    }
}
