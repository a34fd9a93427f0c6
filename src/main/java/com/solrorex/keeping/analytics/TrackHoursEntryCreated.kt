/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackHoursEntryCreated.
 */
package com.solrorex.keeping.analytics

internal val TrackHoursEntryCreated: () -> String = { "trackHoursEntryCreated" }
