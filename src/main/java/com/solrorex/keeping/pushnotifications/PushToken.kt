package com.solrorex.keeping.pushnotifications

/**
 * The messaging token this device receives its push messages under.
 */
data class PushToken(val pushToken: String)
