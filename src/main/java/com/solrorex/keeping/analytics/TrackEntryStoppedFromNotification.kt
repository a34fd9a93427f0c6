/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackEntryStoppedFromNotification.
 */
package com.solrorex.keeping.analytics

internal val TrackEntryStoppedFromNotification: () -> String = { "trackEntryStoppedFromNotification" }
