/*
 * Assembles the notification pipeline and builds each piece lazily, so nothing is created until a
 * property is first read, and each is then kept for the life of this component. Ongoing entries
 * flow from OngoingInteractorImpl through OngoingEntriesProvider into
 * OngoingNotificationsProvider, which also reads app settings and server time.
 * CombinedNotificationsSource merges that stream with alerts from push notifications and feeds it
 * to OngoingEntryNotifier, which posts and cancels system notifications. The timesheet and
 * preferred-organisation interactors are passed as factories, so each consumer can build one for
 * whatever token, organisation and user it currently has.
 */
package com.solrorex.keeping.appnotifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.solrorex.keeping.appsettings.AppSettingsStore
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.organisation.PreferredOrganisationProvider2
import com.solrorex.keeping.pushnotifications.PushNotificationsProvider

class AppNotificationsComponent(
    private val context: Context,
    private val authTokenProvider: AuthTokenProvider,
    private val pushNotificationsProvider: PushNotificationsProvider,
    private val timesheetInteractor: (AuthToken, Int, Int) -> TimesheetInteractor2,
    private val preferredOrganisationInteractor: (AuthToken) -> PreferredOrganisationProvider2,
    private val appSettingsInteractor: AppSettingsStore,
    private val serverTimeProvider: ServerTimeSource,
    private val notificationIntentProvider: NotificationIntentFactory,
) {
    /**
     * Built once on first read; it receives the token provider and the interactor factory, so it
     * can resolve credentials when it runs rather than when it is created.
     */
    internal val entryStopper by lazy {
        TimesheetResumeHandler(
            authTokenProvider = authTokenProvider,
            timesheetInteractor = timesheetInteractor,
        )
    }

    /**
     * Built once on first read, from the same two dependencies as the property above.
     */
    internal val entryResumer by lazy {
        TimesheetStopHandler(
            authTokenProvider = authTokenProvider,
            timesheetInteractor = timesheetInteractor,
        )
    }

    /**
     * Reading this property builds the whole ongoing-entry chain. Building the notifier registers
     * its notification channels on API 26 and later, so channels exist only after the first read.
     */
    val ongoingEntryNotifier by lazy {
        val alertNotificationsProvider = AlertNotificationsProvider(
            pushNotificationsProvider = pushNotificationsProvider,
        )

        // The ongoing chain receives the same factories as the handlers above, so all of them look
        // up timesheets the same way.
        val ongoingNotificationsProvider = OngoingNotificationsProvider(
            ongoingEntriesProvider = OngoingEntriesProvider(
                ongoingInteractor = OngoingInteractorImpl(
                    authTokenProvider = authTokenProvider,
                    preferredOrganisationInteractor = preferredOrganisationInteractor,
                    timesheetInteractor = timesheetInteractor,
                ),
            ),
            appSettingsInteractor = appSettingsInteractor,
            serverTimeProvider = serverTimeProvider,
        )

        // Alerts and ongoing-entry events reach the notifier as one stream through this source.
        val combinedNotificationsSource = CombinedNotificationsSource(
            alertNotificationsProvider = alertNotificationsProvider,
            ongoingNotificationsProvider = ongoingNotificationsProvider,
        )

        // NotificationManager is needed to create channels and to cancel notifications; the compat
        // manager is needed to post them.
        OngoingEntryNotifier(
            context = context,
            appNotificationsInteractor = combinedNotificationsSource,
            notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager,
            notificationManagerCompat = NotificationManagerCompat.from(context),
            notificationIntentProvider = notificationIntentProvider
        )
    }
}
