/*
 * Drives the one-time-password step of login: while a view is attached, its Login actions start a
 * check through OneTimePasswordChecker and its Back actions go straight to the listener. Check
 * results are observed on the Android main thread, and the loading indicator is hidden before each
 * outcome is handled. Success is handed to the listener, and every other outcome becomes a message
 * on the view. Attach and check subscriptions share one CompositeDisposable, so detaching also
 * drops any check still in flight.
 */
package com.solrorex.keeping.ui.authentication.onetimepassword

import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.organisation.Organisation
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import net.elrarix.HttpError

class OneTimePasswordPresenter(
    private val oneTimePasswordChecker: OneTimePasswordChecker,
    private val listener: Listener
) : BasePresenter<OneTimePasswordViewContract>() {

    interface Listener {
        fun onLoginSucceeded(authToken: AuthToken, organisations: List<Organisation>)
        fun onBackClicked()
    }

    /**
     * Holds the action subscription and every pending check; clear() disposes them all but leaves
     * the composite usable for the next attach.
     */
    private val disposables = CompositeDisposable()

    override fun onDetach() {
        disposables.clear()
    }

    override fun onAttach(container: OneTimePasswordViewContract) {
        disposables += container.actions
            .subscribe { action ->
                when (action) {
                    is OneTimePasswordAction.Login -> verifyCode(action.password)
                    is OneTimePasswordAction.Back -> listener.onBackClicked()
                }
            }
    }

    private fun verifyCode(oneTimePassword: OneTimePassword) {
        // container is nullable, so each view call is skipped once the view has gone; both the
        // result path and the error path hide the loading indicator again.
        container?.showLoading()

        // A second Login while a check is pending starts another independent check, and both
        // subscriptions are kept in disposables.
        disposables += oneTimePasswordChecker.checkOneTimePassword(oneTimePassword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                handle(result)
            }, {
                // Errors thrown by the checker stream end here, as opposed to a Failure result,
                // and always show the generic message.
                container?.hideLoading()
                container?.showUnknownError()
            })
    }

    private fun handle(result: OneTimePasswordResult) {
        container?.hideLoading()

        when (result) {
            is OneTimePasswordResult.Correct -> {
                // If no navigator is set, only the listener is told about the login.
                NavigatorHolder.navigator?.trackPasswordLogin()
                listener.onLoginSucceeded(result.authToken, result.organisations)
            }
            is OneTimePasswordResult.InvalidCredentials -> {
                container?.showIncorrectPassword()
            }
            is OneTimePasswordResult.Failure -> {
                // Only NetworkError gets the network message; every other httpError shows the unknown
                // error.
                when (result.httpError) {
                    is HttpError.NetworkError -> container?.showNetworkError()
                    else -> container?.showUnknownError()
                }
            }
        }
    }
}
