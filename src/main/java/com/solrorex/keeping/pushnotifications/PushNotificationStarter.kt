/*
 * Declares a single start entry point with no arguments and no result.
 */
package com.solrorex.keeping.pushnotifications

public interface PushNotificationStarter {
    public fun start()
}
