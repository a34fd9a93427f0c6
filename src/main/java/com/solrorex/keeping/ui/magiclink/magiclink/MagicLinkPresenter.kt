package com.solrorex.keeping.ui.magiclink.magiclink

import net.elrarix.a_2
import net.elrarix.d_2
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.analytics.navigator
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.e_2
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
) : e_2<MagicLinkContract>() {

    private val disposables = CompositeDisposable()

    override fun b() {
        disposables.a()
    }

    override fun c(container: MagicLinkContract) {
        container.setEmailAddress(emailAddress)

        disposables += container
            .clicks()
            .c { action ->
                when (action) {
                    MagicLinkAction.SEND_MAGIC_LINK -> requestMagicLink()
                    MagicLinkAction.USE_PASSWORD -> openPassword()
                    MagicLinkAction.GO_BACK -> goBack()
                }
            }
            .subscribe()
    }

    private fun requestMagicLink(): Completable = authenticator
        .requestMagicLink(emailAddress)
        .a(AndroidSchedulers.mainThread())
        .a { a()?.showLoading() }
        .b(Consumer<d_2<Boolean>> {
            // A d_2.c_2 result keeps the loading state on, since that branch navigates away in
            // handleMagicLinkRequestResult. All other results re-enable the buttons.
            if (it !is d_2.c_2) {
                a()?.hideLoading()
            }
        })
        .b(Function<d_2<Boolean>, Completable> { handleMagicLinkRequestResult(it) })

    /**
     * fromAction defers the navigation until the returned Completable is subscribed.
     */
    private fun openPassword(): Completable = Completable.fromAction {
        appNavigator.openPasswordScreen(emailAddress)
    }

    private fun goBack(): Completable = Completable.fromAction {
        appNavigator.goBack()
    }

    private fun handleMagicLinkRequestResult(
        result: d_2<Boolean>
    ): Completable = Completable.fromAction {
        when (result) {
            is d_2.c_2 -> {
                // Skipped when navigator is null; openTaskDetail still runs.
                navigator?.onMagicLinkRequested()
                appNavigator.openTaskDetail(emailAddress)
            }
            is d_2.b_2 -> {
                // Only a_2.b_2 shows the network message; every other error falls back to the
                // unknown-error message.
                when (result.a()) {
                    is a_2.b_2 -> {
                        a()?.showNetworkError()
                    }
                    else -> {
                        a()?.showUnknownError()
                    }
                }
            }
        }
    }
}
