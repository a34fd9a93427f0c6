/*
 * Pairs a user id with a push token, the unit the device repository works on.
 */
package com.solrorex.keeping.pushnotifications

data class PersistentDevice(val userId: Int, val pushToken: String)
