/*
 * Refreshes a user's day timesheet after a dated user notification. After a one-second delay, each
 * notification resolves the current auth token, finds the organisation for the user and asks the
 * day timesheet interactor for that date. If the token or organisation is missing, the interactor
 * is not called.
 */
package com.solrorex.keeping.pushnotifications

import android.annotation.SuppressLint
import arrow.core.Option
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.entries.DayState
import com.solrorex.keeping.organisation.OrganisationsRepository
import io.reactivex.Single
import net.elrarix.Result
import org.joda.time.LocalDate
import java.util.concurrent.TimeUnit

class TimesheetRefreshNotifier(
    private val pushNotificationsProvider: PushNotificationsProvider,
    private val authTokenProvider: AuthTokenProvider,
    private val organisationsListInteractor: (AuthToken) -> OrganisationsRepository,
    private val dayTimesheetInteractor: (AuthToken, Int, Int, LocalDate) -> DayState
) :
    PushNotificationStarter {

    @SuppressLint("CheckResult")
    override fun start() {
        // Only DatedUserNotification items pass; by default delay emits on RxJava's computation
        // scheduler, so refreshes run there.
        pushNotificationsProvider.notifications
            .filter { it is DatedUserNotification }
            .map { it as DatedUserNotification }
            .delay(1, TimeUnit.SECONDS)
            .subscribe { refreshTimesheetForDay(it.userId, it.date) }
    }

    @SuppressLint("CheckResult")
    private fun refreshTimesheetForDay(userId: Int, date: LocalDate) {
        authTokenProvider
            .observeAuthToken()
            .firstOrError()
            .flatMap { authTokenOption ->
                val authToken = authTokenOption.orNull()
                // With no token, an empty Option still reaches the subscriber, which then skips
                // the refresh.
                if (authToken == null) {
                    Single.just(Option.empty<Pair<AuthToken, Int>>())
                } else {
                    findOrganisationId(authToken, userId)
                        .map { organisationId -> organisationId.map { authToken to it } }
                }
            }
            .subscribe { option ->
                val pair = option.orNull()
                // Unpacks the pair into nullable values; refreshDayTimesheet acts only when both
                // are present.
                refreshDayTimesheet(
                    authToken = pair?.first,
                    organisationId = pair?.second,
                    userId = userId,
                    date = date
                )
            }
    }

    private fun refreshDayTimesheet(
        authToken: AuthToken?,
        organisationId: Int?,
        userId: Int,
        date: LocalDate
    ) {
        if (authToken != null && organisationId != null) {
            // Passes all four values to the interactor and reads isRunning from the returned
            // DayState.
            dayTimesheetInteractor(authToken, organisationId, userId, date)
                .isRunning
        }
    }

    /**
     * Uses only the first emitted list, and a non-Success result counts as empty. Example:
     * organisations A (user 5) and B (user 7) with userId 7 give B's id, while userId 9 gives
     * empty.
     */
    private fun findOrganisationId(authToken: AuthToken?, userId: Int): Single<Option<Int>> {
        return if (authToken == null) {
            Single.just(Option.empty())
        } else {
            organisationsListInteractor(authToken)
                .observeOrganisations()
                .map { result ->
                    Option.fromNullable(
                        ((result as? Result.Success)?.value ?: emptyList())
                            .find { it.user.id == userId }
                            ?.id
                    )
                }
                .firstOrError()
        }
    }
}
