/*
 * Screen shown when a login needs a one-time code. It keeps the email address and password so the
 * component built from them can repeat the login with the code. It creates the presenter for its
 * one known view and turns the presenter's callbacks into navigation.
 */
package com.solrorex.keeping.ui.authentication.onetimepassword

import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.Background
import com.solrorex.keeping.ui.triad.DrawableBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class OneTimePasswordScreen(
    private val emailAddress: EmailAddress,
    private val password: Password
) : KeepingScreen<ScreenComponent>() {

    override val layoutId: Int = LayoutIds.screen_login_onetimepassword
    override val background: Background = DrawableBackground(DrawableIds.bg_image)

    /**
     * The component is built on first use and then reused, so the presenter and the listener share
     * one checker and one navigator.
     */
    private val oneTimePasswordComponent by lazy {
        applicationComponent.oneTimePasswordScreen(emailAddress, password)
    }

    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
        // Any view id other than oneTimePasswordView throws IllegalStateException.
        return when (viewId) {
            ViewIds.oneTimePasswordView -> OneTimePasswordPresenter(
                oneTimePasswordComponent.oneTimePasswordChecker,
                ViewListener()
            )
            else -> throw IllegalStateException("Unknown view")
        }
    }

    private inner class ViewListener : OneTimePasswordPresenter.Listener {
        override fun onBackClicked() {
            oneTimePasswordComponent.appNavigator.navigateBack()
        }

        /**
         * With exactly one organisation, it is first saved through the updater made for this token
         * and then the workspace opens. Zero or several organisations (for example 0 or 3) open
         * the organisations screen instead.
         */
        override fun onLoginSucceeded(authToken: AuthToken, organisations: List<Organisation>) {
            // Take the user to the relevant screen
            if (organisations.size == 1) {
                val organisation = organisations.single()
                oneTimePasswordComponent.selectOrganisationInteractorProvider(authToken)
                    .update(organisation)

                oneTimePasswordComponent.appNavigator.openWorkspaceScreen(authToken, organisation)
            } else {
                oneTimePasswordComponent.appNavigator.openOrganisationsScreen(authToken)
            }
        }
    }
}
