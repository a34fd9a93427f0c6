/*
 * Adapts DeviceRegistrationApi to the Retrofit PushDeviceApi, sending the device's firebase token
 * as the token field.
 */
package com.solrorex.keeping.pushnotifications

import io.reactivex.Single
import net.elrarix.Result
import net.elrarix.mapResult

/**
 * [DeviceRegistrationApi] implementation backed by the Retrofit [PushDeviceApi].
 */
internal class RetrofitDeviceRegistrar(private val retrofitDeviceApi: PushDeviceApi) : DeviceRegistrationApi {

    /**
     * The Boolean is the response's success flag, and PushDeviceRegistrar persists the device only
     * when it is true.
     */
    override fun registerDeviceForUser(userId: Int, device: Device): Single<Result<Boolean>> {
        return retrofitDeviceApi.registerDevice(
            userId,
            device = RetrofitDevice(
                token = device.firebaseToken
            )
        ).mapResult { it.success }
    }
}
