/*
 * Rx function that casts a value to PushAlertNotification and throws ClassCastException otherwise;
 * it runs after PushAlertFilter.
 */
package com.solrorex.keeping.appnotifications

import com.solrorex.keeping.pushnotifications.PushAlertNotification
import io.reactivex.functions.Function

internal object PushAlertMapper : Function<Any, PushAlertNotification> {
    override fun apply(t: Any): PushAlertNotification = t as PushAlertNotification
}
