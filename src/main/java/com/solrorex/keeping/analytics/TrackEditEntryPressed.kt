/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackEditEntryPressed.
 */
package com.solrorex.keeping.analytics

internal val TrackEditEntryPressed: () -> String = { "trackEditEntryPressed" }
