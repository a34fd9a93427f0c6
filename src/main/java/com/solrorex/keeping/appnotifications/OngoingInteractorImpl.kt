/*
 * Supplies one shared stream of the signed-in user's running entry. It follows the current auth
 * token to the preferred organisation and from there to that organisation's timesheet ongoing
 * state. It emits an empty Option wherever a step has nothing to follow. Each level uses
 * switchMap, so a change of token or organisation drops the previous inner query. Subscribers
 * share one upstream subscription and get the latest value when they subscribe.
 */
package com.solrorex.keeping.appnotifications

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.entries.ongoing.OngoingSource
import com.solrorex.keeping.entries.ongoing.OngoingState
import com.solrorex.keeping.organisation.PreferredOrganisation
import com.solrorex.keeping.organisation.PreferredOrganisationProvider2
import io.reactivex.Observable
import arrow.core.Option

class OngoingInteractorImpl(
    private val authTokenProvider: AuthTokenProvider,
    private val preferredOrganisationInteractor: (AuthToken) -> PreferredOrganisationProvider2,
    private val timesheetInteractor: (AuthToken, Int, Int) -> TimesheetInteractor2,
) : OngoingSource {
    // Shared between subscribers, replaying the latest ongoing state.
    override val ongoing: Observable<Option<OngoingState>> by lazy {
        // Example: signing in with token A follows A's organisation. Signing out emits empty and
        // disposes A's chain. Signing in with B starts a fresh chain. replay(1).refCount() keeps
        // one upstream while anyone subscribes.
        authTokenProvider.observeAuthToken().toObservable().switchMap {
            fetchOngoingForUser(authToken = it.orNull())
        }.replay(1).refCount()
    }

    /**
     * Returns the same shared instance as the property.
     */
    fun ongoing(): Observable<Option<OngoingState>> {
        return ongoing
    }

    private fun fetchOngoingForUser(authToken: AuthToken?): Observable<Option<OngoingState>> {
        // Without a token, emits a single Option.empty() value instead of querying, so subscribers still
        // receive an item.
        return if (authToken == null) {
            Observable.just(Option.empty())
        } else {
            preferredOrganisationInteractor(authToken).observePreferredOrganisation().switchMap {
                fetchOngoingForOrganisation(authToken, it.orNull())
            }
        }
    }

    private fun fetchOngoingForOrganisation(
        authToken: AuthToken,
        preferredOrganisation: PreferredOrganisation?
    ): Observable<Option<OngoingState>> {
        // With no preferred organisation there is nothing to query, so a single empty value is
        // emitted.
        return if (preferredOrganisation == null) {
            Observable.just(Option.empty())
        } else {
            // The factory builds an interactor for this token, organisation and user, and its
            // ongoing stream is passed through, so each of its updates reaches subscribers.
            timesheetInteractor(
                authToken,
                preferredOrganisation.organisationId,
                preferredOrganisation.userId
            ).getOngoingProvider().ongoing
        }
    }
}
