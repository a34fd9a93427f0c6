/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackTimesBreakCreated.
 */
package com.solrorex.keeping.analytics

internal val TrackTimesBreakCreated: () -> String = { "trackTimesBreakCreated" }
