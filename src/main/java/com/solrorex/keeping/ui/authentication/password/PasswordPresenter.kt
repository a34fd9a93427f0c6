/*
 * Drives the password screen. On attach it passes the email address to the view and listens for
 * its events: back presses go to the listener, and login events start a password check. Each check
 * shows progress, runs through PasswordChecker and is handled on the Android main thread. There
 * progress is hidden and the result either goes to the listener or becomes an error message on the
 * view.
 */
package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import net.elrarix.HttpError

internal class PasswordPresenter(private val emailAddress: EmailAddress?,
                                 private val passwordChecker: PasswordChecker,
                                 private val listener: Listener)
    : BasePresenter<PasswordView2>() {

    private val disposables = CompositeDisposable()

    override fun onDetach() {
        disposables.clear()
    }

    /**
     * The button subscription and every password check share one disposables container, so onDetach()
     * acts on all of them together.
     */
    override fun onAttach(container: PasswordView2) {
        container.emailAddress = emailAddress

        disposables.add(
            container.buttonClicks.subscribe { event ->
                when (event) {
                    is PasswordEvent.BackPressed -> listener.onBackClicked()
                    is PasswordEvent.Login -> submitPassword(event.password)
                }
            }
        )

    }

    private fun submitPassword(password: Password) {
        // container can be null, so view updates are skipped when no view is attached.
        container?.showProgress()

        // Adding the check to disposables means clearing them on detach also drops a pending
        // check, so its result never reaches the view or listener. observeOn switches to the main
        // thread because handleResult touches the view.
        disposables.add(
            passwordChecker.check(password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { handleResult(password, it) })
        )
    }

    /**
     * Progress is hidden first for every outcome, which undoes the showProgress call in
     * submitPassword.
     */
    private fun handleResult(password: Password, passwordResult: CheckPasswordResult) {
        container?.hideProgress()
        when (passwordResult) {
            is CheckPasswordResult.Correct -> {
                // The navigator is nullable, so tracking is skipped when none is set, and the
                // listener is still told about the login.
                NavigatorHolder.navigator?.trackPasswordLogin()
                listener.onLoginSucceeded(passwordResult.authToken, passwordResult.organisations)
            }
            is CheckPasswordResult.OneTimePasswordRequired -> listener.onPasswordRequired(password)
            is CheckPasswordResult.InvalidCredentials -> container?.showIncorrectPassword()
            is CheckPasswordResult.Failure -> {
                // Only NetworkError gets its own message; every other HttpError falls back to the
                // unknown error.
                if (passwordResult.httpError is HttpError.NetworkError) {
                    container?.showNetworkError()
                } else {
                    container?.showUnknownError()
                }
            }
        }
    }

    /**
     * Callbacks for outcomes that leave this screen; onPasswordRequired receives the same password
     * the user entered.
     */
    interface Listener {
        fun onBackClicked()
        fun onLoginSucceeded(authToken: AuthToken, organisations: List<Organisation>)
        fun onPasswordRequired(password: Password)
    }
}
