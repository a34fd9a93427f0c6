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
import arrow.core.toOption

/**
 * Shows the given error, opens the timesheet for the selected organisation once one is available,
 * and refreshes the user account on retry.
 */
class NoDataPresenter(
    private val authTokenId: AuthToken,
    private val error: net.elrarix.HttpError,
    private val selectedOrganisationInteractor: OrganisationResultProvider,
    private val userAccountProvider: UserAccountStore,
    private val appNavigator: Navigator
) : BasePresenter<NoDataViewContract>() {

    /**
     * Holds both subscriptions made in onAttach, so that onDetach can end them together.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(container: NoDataViewContract) {
        container.setError(error)

        // Watch the selected organisation: once one is available, hide loading and navigate to it
        disposables += selectedOrganisationInteractor.observeOrganisationResult()
            .observeOn(AndroidSchedulers.mainThread())
            .map { result -> (result as? net.elrarix.Result.Success<Organisation>)?.value.toOption() }
            .filter(Predicate<arrow.core.Option<Organisation>> { it.isDefined() })
            .subscribe(Consumer { organisation: arrow.core.Option<Organisation> ->
                this.container?.hideLoading()
                // Navigation happens only when orNull() is non-null, but loading is hidden either way.
                organisation.orNull()?.let { appNavigator.openWorkspaceScreen(authTokenId, it) }
            })

        // On retry: log it, show loading and refresh the user account
        disposables += container.retryClicks()
            .doOnNext { GlobalLogger.current?.info { "User pressed retry; refresh user account." } }
            .doOnNext { this.container?.showLoading() }
            .subscribe(Consumer<Unit> { userAccountProvider.clear() })
    }

    override fun onDetach() {
        disposables.clear()
    }
}
