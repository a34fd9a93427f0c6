package com.solrorex.keeping.pushnotifications

import android.content.Context
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.entries.DayState
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.useraccount.UserAccountStore
import org.joda.time.LocalDate

/**
 * Wires push messages and device registration. The per-token parts come from factories keyed by
 * auth token; each part is built once, on first access.
 */
class PushNotificationsComponent(
    private val context: Context,
    private val authTokenProvider: AuthTokenProvider,
    private val userAccountProvider: (AuthToken) -> UserAccountStore,
    private val deviceService: (AuthToken) -> DeviceRegistrationApi,
    private val organisationsListInteractor: (AuthToken) -> OrganisationsRepository,
    private val dayTimesheetInteractor: (AuthToken, Int, Int, LocalDate) -> DayState,
) {
    /**
     * The parsed push messages. MyFirebaseMessagingService hands each message to it.
     */
    val pushNotificationsProvider: PushNotificationsProvider by lazy {
        PushNotificationDispatcher(PushMessageParser(), NotificationMessageParser())
    }

    private val pushTokenProvider by lazy { PushTokenProvider() }

    /**
     * Where MyFirebaseMessagingService hands on a new push token.
     */
    val pushDeviceRegistrar: PushDeviceRegistrar2
        get() = pushTokenProvider

    private val deviceRepository by lazy { SharedPreferencesDeviceRepository(context) }

    /**
     * Once started, registers each organisation user of the signed-in account under each push
     * token.
     */
    val pushNotificationsManager: PushNotificationsStarter by lazy {
        PushDeviceRegistrar(
            authTokenProvider = authTokenProvider,
            deviceRepository = deviceRepository,
            deviceService = deviceService,
            devicesProvider = PushDeviceProvider(
                pushTokenProvider = pushTokenProvider,
                userAccountProvider = UserAccountsProvider(authTokenProvider, userAccountProvider),
                deviceRepository = deviceRepository,
            ),
        )
    }

    /**
     * Once started, reloads the day a timesheet refresh message names.
     */
    val timesheetRefreshNotifier: PushNotificationStarter by lazy {
        TimesheetRefreshNotifier(
            pushNotificationsProvider = pushNotificationsProvider,
            authTokenProvider = authTokenProvider,
            organisationsListInteractor = organisationsListInteractor,
            dayTimesheetInteractor = dayTimesheetInteractor,
        )
    }
}
