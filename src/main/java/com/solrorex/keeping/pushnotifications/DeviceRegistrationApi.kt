/*
 * Registers a device with a user id, emitting a Result-wrapped Boolean once.
 */
package com.solrorex.keeping.pushnotifications

import io.reactivex.Single
import net.elrarix.Result

interface DeviceRegistrationApi {
    fun registerDeviceForUser(userId: Int, device: Device): Single<Result<Boolean>>
}
