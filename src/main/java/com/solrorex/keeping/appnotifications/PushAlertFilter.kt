/*
 * Rx predicate that lets through only PushAlertNotification instances and drops every other value.
 */
package com.solrorex.keeping.appnotifications

import com.solrorex.keeping.pushnotifications.PushAlertNotification
import io.reactivex.functions.Predicate

internal object PushAlertFilter : Predicate<Any> {
    override fun test(t: Any): Boolean = t is PushAlertNotification
}
