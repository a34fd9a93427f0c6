package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.analytics.analytics
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.nhaarman.triad.e_2
import f.b.t.a_2

internal class PasswordPresenter(private val emailAddress: EmailAddress?,
                                 private val passwordChecker: PasswordChecker,
                                 private val listener: Listener)
    : e_2<PasswordView2>() {

    private val disposables = a_2()

    override fun b() {
        disposables.a()
    }

    /**
     * The button subscription and every password check share one disposables container, so b()
     * acts on all of them together.
     */
    override fun c(container: PasswordView2) {
        container.setEmailAddress(emailAddress)

        disposables.a(
            container.buttonClicks().c { event ->
                when (event) {
                    is PasswordEvent.BackPressed -> listener.onBackClicked()
                    is PasswordEvent.Login -> submitPassword(event.password)
                }
            }
        )

    }

    /**
     * Each Login event starts its own check, and an earlier check that is still running is not
     * cancelled.
     */
    private fun submitPassword(password: Password) {
        // a() can return null, so view updates are skipped when no view is attached.
        a()?.showProgress()

        disposables.a(
            passwordChecker.check(password)
                    .a(f.b.s.c.a_2.a())
                    .c { handleResult(password, it) }
        )
    }

    private fun handleResult(password: Password, passwordResult: CheckPasswordResult) {
        // Progress is hidden before branching, so every result type ends the progress display.
        a()?.hideProgress()
        when (passwordResult) {
            is CheckPasswordResult.Correct -> {
                analytics?.trackLogin()
                listener.onLoginSucceeded(passwordResult.authToken, passwordResult.organisations)
            }
            is CheckPasswordResult.OneTimePasswordRequired -> listener.onPasswordRequired(password)
            is CheckPasswordResult.InvalidCredentials -> a()?.showOneTimePasswordRequired()
            is CheckPasswordResult.Failure -> {
                // Only this HTTP error type shows the network message. Every other failure shows
                // the generic error.
                if (passwordResult.httpError is c.d.a.a_2.b_2) {
                    a()?.showNetworkError()
                } else {
                    a()?.showGenericError()
                }
            }
        }
    }

    interface Listener {
        fun onBackClicked()
        fun onLoginSucceeded(authToken: AuthToken, organisations: List<Organisation>)
        fun onPasswordRequired(password: Password)
    }
}
