/*
 * Drives the magic-link screen. On attach it shows the email address, then turns each action from
 * the view's click stream into a Completable that requests a link, opens the password screen or
 * navigates back. A link request shows loading when subscribed. It then either opens the sent
 * screen or hides loading and shows an error. Clearing the disposables on detach stops click
 * handling until the next attach.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

import net.elrarix.HttpError
import net.elrarix.Result
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.BasePresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign

class MagicLinkPresenter(
    private val emailAddress: EmailAddress,
    private val authenticator: AuthenticationFacade,
    private val appNavigator: Navigator
) : BasePresenter<MagicLinkContract>() {

    /**
     * Holds the click subscription made in onAttach; clearing it in onDetach ends it, and a later
     * attach adds a new one.
     */
    private val disposables = CompositeDisposable()

    override fun onDetach() {
        disposables.clear()
    }

    override fun onAttach(container: MagicLinkContract) {
        container.setEmailAddress(emailAddress)

        disposables += container
            .clicks()
            .flatMapCompletable { action ->
                when (action) {
                    MagicLinkAction.SEND_MAGIC_LINK -> requestMagicLink()
                    MagicLinkAction.USE_PASSWORD -> openPassword()
                    MagicLinkAction.GO_BACK -> goBack()
                }
            }
            .subscribe()
    }

    /**
     * Subscribing to the returned Completable starts the request. Results are moved to the main
     * thread before any view call, and each one is then turned into navigation or an error
     * message.
     */
    private fun requestMagicLink(): Completable = authenticator
        .requestMagicLink(emailAddress)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { container?.showLoading() }
        .doOnNext(Consumer<Result<Boolean>> {
            // A Result.Success keeps the loading state on, since that branch navigates away in
            // handleMagicLinkRequestResult. All other results re-enable the buttons.
            if (it !is Result.Success) {
                container?.hideLoading()
            }
        })
        .flatMapCompletable(Function<Result<Boolean>, Completable> { handleMagicLinkRequestResult(it) })

    private fun openPassword(): Completable = Completable.fromAction {
        appNavigator.openPasswordScreen(emailAddress)
    }

    private fun goBack(): Completable = Completable.fromAction {
        appNavigator.navigateBack()
    }

    private fun handleMagicLinkRequestResult(
        result: Result<Boolean>
    ): Completable = Completable.fromAction {
        when (result) {
            is Result.Success -> {
                // Skipped when navigator is null; openMagicLinkSentScreen still runs.
                NavigatorHolder.navigator?.trackMagicLinkSent()
                appNavigator.openMagicLinkSentScreen(emailAddress)
            }
            is Result.Failure -> {
                // Only NetworkError shows the network message; every other error falls back to the
                // unknown-error message.
                when (result.httpError) {
                    is HttpError.NetworkError -> {
                        container?.showNetworkError()
                    }
                    else -> {
                        container?.showUnknownError()
                    }
                }
            }
        }
    }
}
