/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackCreateEntryPressed.
 */
package com.solrorex.keeping.analytics

internal val TrackCreateEntryPressed: () -> String = { "trackCreateEntryPressed" }
