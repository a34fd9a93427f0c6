package com.solrorex.keeping.ui.authentication.checkemail

import android.content.Intent
import android.net.Uri
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.checkemail.CheckEmailResult
import com.solrorex.keeping.checkemail.CheckEmailUseCase
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.e_2
import com.nhaarman.triad.q
import f.b.a0.plusAssign
import f.b.p
import f.b.t.a_2
import f.b.v.f_2

class EmailPresenter(
    private val emailAddress: EmailAddress?,

    private val checkEmailInteractor: CheckEmailUseCase,

    private val triad: q,

    private val appNavigator: Navigator
) : e_2<EmailContainer>() {

    private val disposables = a_2()

    /**
     * Disposes every subscription added in c.
     */
    override fun b() {
        disposables.a()
    }

    /**
     * Each update copies from this field. setState also pushes the new value to the container when
     * a() is non-null.
     */
    private var state = EmailState()

    private fun setState(state: EmailState) {
        this.state = state
        a()?.setState(state)
    }

    private fun goToRegister() {
        // Register click
        NavigatorHolder.navigator?.trackRegisterClick()

        // Open browser
        val url = Intent(Intent.ACTION_VIEW, Uri.parse("https://timetracker.example/register"))
        if (triad.b(url)) {
            triad.a(url)
        }
    }

    override fun c(container: EmailContainer) {
        // Initial set
        container.setEmailAddress(emailAddress)

        // Any edit clears the previous error and recomputes validity. Empty or unparsable text
        // makes emailValid false.
        disposables += container.emailChanges().c {
            // Re-check validity
            setState(state.copy(
                emailValid = EmailAddress.factory.parse(it) != null,
                error = null
            ))
        }

        disposables += container.continueClicks()
            // Set loading state
            .a(f_2 { setState(state.copy(loading = true, error = null)) })
            // Send request
            .e {
                // The click carries raw text, so it is parsed again here. Text that fails to parse
                // yields Invalid without calling the use case.
                val emailAddress = EmailAddress.factory.parse(it)
                if (emailAddress == null) {
                    p.a(CheckEmailResult.Invalid)
                } else {
                    checkEmailInteractor.checkEmail(emailAddress)
                }
            }
            .c { result ->
                // Stop loading
                setState(state.copy(loading = false))
                when (result) {
                    // Invalid email
                    is CheckEmailResult.Invalid -> {
                        setState(state.copy(error = StringIds.login_email_error_invalidemail))
                    }
                    // Continue with the existing email address
                    is CheckEmailResult.Exists -> {
                        NavigatorHolder.navigator?.trackEmailExists()

                        // The error was already cleared when loading began, so no further state
                        // change is needed before navigating.
                        appNavigator.openCreateTaskScreen(result.emailAddress)
                    }
                    is CheckEmailResult.NotExists -> {
                        setState(state.copy(error = StringIds.login_email_error_emaildoesnotexist))
                    }
                    is CheckEmailResult.Unknown -> {
                        setState(state.copy(error = StringIds.login_email_error_unknownerror))
                    }
                    is CheckEmailResult.Error -> {
                        setState(state.copy(error = StringIds.login_email_error_networkerror))
                    }
                }
            }

        disposables += container.registerClicks()
            .c {
                goToRegister()
            }
    }
}
