/*
 * Declares the login email screen: its layout, its image background and the presenter for the
 * email view. The presenter is built from the application's component and an optional address to
 * prefill.
 */
package com.solrorex.keeping.ui.authentication.checkemail

import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.DrawableBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

/**
 * Login email screen
 */
class EmailScreen(
    private val emailAddress: EmailAddress? = null
) : KeepingScreen<ScreenComponent>() {

    override val layoutId: Int = LayoutIds.screen_login_email
    override val background: DrawableBackground = DrawableBackground(DrawableIds.bg_image)

    /**
     * Resolved lazily on first use, so applicationComponent is only read once a presenter is
     * created.
     */
    private val emailComponent by lazy {
        applicationComponent.checkEmailScreen()
    }

    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
        // Any view id other than the email view fails with an error.
        return when (viewId) {
            ViewIds.emailView -> {
                return EmailPresenter(emailAddress, emailComponent.checkEmailInteractor, emailComponent.triad, emailComponent.appNavigator)
            }
            else -> error("Unknown view")
        }
    }
}
