/*
 * Stores devices: one call reports whether a device is already registered, the other registers it.
 */
package com.solrorex.keeping.pushnotifications

import io.reactivex.Completable
import io.reactivex.Single

interface PersistentDeviceRepository {
    fun checkDeviceRegistered(device: PersistentDevice): Single<Boolean>

    fun registerDevice(device: PersistentDevice): Completable
}
