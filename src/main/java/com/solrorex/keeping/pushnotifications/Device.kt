/*
 * Holds the Firebase token that identifies one device for push delivery.
 */
package com.solrorex.keeping.pushnotifications

data class Device(val firebaseToken: String)
