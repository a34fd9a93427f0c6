/*
 * Builds the password login screen for one email address. It sets the layout and background,
 * creates the PasswordPresenter for the password view and turns that presenter's listener
 * callbacks into navigation. Its dependencies come from a component that is built lazily from the
 * application component for this email address.
 */
package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.R
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ui.triad.DrawableBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class PasswordScreen(private val emailAddress: EmailAddress) : KeepingScreen<ScreenComponent>() {

    override val layoutId: Int = R.layout.screen_login_password
    override val background = DrawableBackground(R.drawable.bg_image)

    /**
     * Lazy, so applicationComponent is first read when createPresenter or a listener callback needs it.
     */
    private val passwordComponent by lazy { applicationComponent.passwordScreen(emailAddress) }

    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
        return when (viewId) {
            R.id.passwordView -> PasswordPresenter(
                emailAddress,
                passwordComponent.passwordChecker,
                PasswordListener()
            )
            else -> error("Unknown view.")
        }
    }

    private inner class PasswordListener : PasswordPresenter.Listener {

        override fun onLoginSucceeded(authToken: AuthToken, organisations: List<Organisation>) {
            // With exactly one organisation, the choice is stored and the workspace opens
            // directly. Zero or several organisations go to the organisations screen, so single()
            // never sees an empty list.
            if (organisations.size == 1) {
                val organisation = organisations.single()
                passwordComponent.selectOrganisationInteractorProvider(authToken)
                    .update(organisation)
                passwordComponent.appNavigator.openWorkspaceScreen(authToken, organisation)
            } else {
                passwordComponent.appNavigator.openOrganisationsScreen(authToken)
            }
        }

        override fun onPasswordRequired(password: Password) {
            // The entered password travels with the email address to the one-time-password screen.
            passwordComponent.appNavigator.openOneTimePasswordScreen(emailAddress, password)
        }

        override fun onBackClicked() {
            passwordComponent.appNavigator.navigateBack()
        }
    }
}
