/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackHoursEntryEdited.
 */
package com.solrorex.keeping.analytics

internal val TrackHoursEntryEdited: () -> String = { "trackHoursEntryEdited" }
