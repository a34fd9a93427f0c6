package com.solrorex.keeping.ui.nodata

import app.log.GlobalLogger
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationResultProvider
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.useraccount.UserAccountStore
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.plusAssign
import k.a.b.a

/**
 * Shows the given error, opens the timesheet for the selected organisation once one is available,
 * and refreshes the user account on retry.
 */
class NoDataPresenter(
    private val authTokenId: AuthToken,
    private val error: c.d.a.a_2,
    private val selectedOrganisationInteractor: OrganisationResultProvider,
    private val userAccountProvider: UserAccountStore,
    private val appNavigator: Navigator
) : BasePresenter<NoDataViewContract>() {

    /**
     * Holds both subscriptions made in c, so that b can end them together.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(container: NoDataViewContract) {
        container.setError(error)

        // Watch the selected organisation: once one is available, hide loading and navigate to it
        disposables += selectedOrganisationInteractor.observeOrganisationResult()
            .a(AndroidSchedulers.mainThread())
            .f { result -> (result as? c.d.a.d_2.c_2<Organisation>)?.a().a() }
            .c(Predicate<k.a.b.a_2<Organisation>> { it.b() })
            .c(Consumer { organisation: k.a.b.a_2<Organisation> ->
                this.container?.hideLoading()
                // Navigation happens only when d() is non-null, but loading is hidden either way.
                organisation.d()?.let { appNavigator.openTimesheetScreen(authTokenId, it) }
            })

        // On retry: log it, show loading and refresh the user account
        disposables += container.retryClicks()
            .a { GlobalLogger.current?.info { "User pressed retry; refresh user account." } }
            .a { this.container?.showLoading() }
            .c(Consumer<Unit> { userAccountProvider.refresh() })
    }

    override fun onDetach() {
        disposables.clear()
    }
}
