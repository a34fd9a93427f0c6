/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding trackEmailEntered.
 */
package com.solrorex.keeping.analytics

internal val TrackEmailEntered: () -> String = { "trackEmailEntered" }
