/*
 * Exposes a stream of user id and push token pairs to consumers.
 */
package com.solrorex.keeping.pushnotifications

import io.reactivex.Observable

interface PersistentDeviceSource {
    val persistentDevices: Observable<PersistentDevice>
}
