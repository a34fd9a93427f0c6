/*
 * Declares a top-level constant holding a backslash-separated event name.
 */
package com.solrorex.keeping.pushnotifications

val eventName = "Keeping\\Events\\Support\\InteractsForTimesheetRefresh"
