/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackEntryResumedFromNotification.
 */
package com.solrorex.keeping.analytics

internal val TrackEntryResumedFromNotification: () -> String = { "trackEntryResumedFromNotification" }
