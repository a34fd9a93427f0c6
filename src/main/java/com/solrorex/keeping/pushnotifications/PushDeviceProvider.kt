package com.solrorex.keeping.pushnotifications

import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.useraccount.UserAccountStore
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import net.elrarix.Result

/**
 * Provides devices, made up of users and their push tokens,
 * that are not registered yet.
 *
 * @param pushTokenProvider A source of push tokens
 * @param userAccountProvider A source of user accounts
 * @param deviceRepository Used to check whether a device is already registered
 */
internal class PushDeviceProvider(
    private val pushTokenProvider: PushTokenProvider2,
    private val userAccountProvider: UserAccountStore,
    private val deviceRepository: PersistentDeviceRepository
) : PersistentDeviceSource {

    /**
     * Recomputed whenever the account or the push settings change. A failed account load yields
     * nothing. Otherwise there is one pair per organisation, all with the same settings: three
     * organisations give three pairs.
     */
    private val pushTokens: Observable<Pair<User, PushToken>> by lazy {
        Observables
            .combineLatest(
                userAccountProvider.loadUserAccount(),
                pushTokenProvider.pushTokens
            ) { userAccount, deviceSettings ->
                when (userAccount) {
                    is Result.Failure -> emptyList()
                    is Result.Success -> {
                        userAccount.value.organisations.map { organisation -> organisation.user to deviceSettings }
                    }
                }
            }
            .flatMapIterable { it }
    }

    /**
     * distinct() suppresses a pair seen before for the life of the stream. Registration checks may
     * finish out of order, and registered devices are dropped.
     */
    private val newDevices: Observable<PersistentDevice> by lazy {
        pushTokens
            .distinct()
            .map { (user, settings) -> PersistentDevice(user.id, settings.pushToken) }
            .flatMapSingle { device ->
                deviceRepository.checkDeviceRegistered(device)
                    .map { deviceIsRegistered -> device to deviceIsRegistered }
            }
            .filter { (_, deviceIsRegistered) -> !deviceIsRegistered }
            .map { (device, _) -> device }
    }

    override val persistentDevices: Observable<PersistentDevice>
        get() = newDevices
}
