package com.solrorex.keeping.pushnotifications

interface PushDeviceRegistrar2 {
    /**
     * Hands on a new push token, so that the device gets registered under it.
     */
    fun emitToken(token: PushToken?)
}
