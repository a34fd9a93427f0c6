/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackTimesBreakEdited.
 */
package com.solrorex.keeping.analytics

internal val TrackTimesBreakEdited: () -> String = { "trackTimesBreakEdited" }
