package com.solrorex.keeping.pushnotifications

import app.log.GlobalLogger
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.zipWith
import net.elrarix.Result

/**
 * Listens to changes in persisted devices and
 * registers new ones with the backend.
 *
 * @param authTokenProvider a source of an authentication token the device will be authenticated with
 * @param deviceService a method to obtain services to register a device with, based on an auth token
 * @param devicesProvider a source of devices to register
 * @param deviceRepository a destination for successfully registered devices
 */
class PushDeviceRegistrar(
    private val authTokenProvider: AuthTokenProvider,
    private val deviceRepository: PersistentDeviceRepository,
    private val deviceService: (AuthToken) -> DeviceRegistrationApi,
    private val devicesProvider: PersistentDeviceSource
) : PushNotificationsStarter {

    /**
     * A new registration API is created only when a defined token changes, and switchMap drops the
     * API built for the previous token.
     */
    private val deviceServiceObservable by lazy {
        authTokenProvider
            .observeAuthToken().toObservable()
            .filter { it.isDefined() }
            .map { it.orNull() }
            .distinctUntilChanged()
            .switchMap(::observeDeviceService)
    }

    private fun observeDeviceService(authToken: AuthToken?): Observable<DeviceRegistrationApi> {
        return if (authToken === null) {
            Observable.empty()
        } else {
            Observable.just(deviceService(authToken))
        }
    }

    override fun start() {
        // Devices are read only once there is an API for the current auth token, and each new device
        // is registered with it; a new token starts the devices over with its own API.
        deviceServiceObservable
            .switchMap { registrar -> devicesProvider.persistentDevices.map { it to registrar } }
            .concatMapCompletable { (device, registrar) ->
                with(device) {
                    // concatMap keeps registrations one at a time, in order.
                    registrar.registerDeviceForUser(userId, Device(pushToken))
                        .doOnSuccess { result -> GlobalLogger.current?.info { "Device registration for user $userId: ${result is Result.Success}, $pushToken" } }
                        .flatMapCompletable { result ->
                            if (result is Result.Success && result.value) {
                                // Only a success with a true flag is persisted, so the device can
                                // be offered again later.
                                deviceRepository.registerDevice(device)
                            } else {
                                // Completing instead of failing keeps the stream alive for later
                                // devices.
                                Completable.complete()
                            }
                        }
                        .doOnError { error -> GlobalLogger.current?.info { "Device registration for user $userId failed: $error" } }
                        .onErrorComplete()
                }
            }
            .subscribe()
    }
}
